/*
 * Card that fills an otherwise empty profile section with a placeholder. The placeholder type is
 * chosen from the bound NoItem's flags. On construction it stretches the parent to fill its
 * container. On each bind it initialises the placeholder view, which is bound under its annotated
 * id. Only one of the five possible types receives a click action.
 */
package fr.quanevia.business.feed.ui.cards.misc;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;

import fr.quanevia.R;
import fr.quanevia.business.feed.ui.Feed;
import fr.quanevia.business.feed.ui.cards.Card;
import fr.quanevia.business.profile.ui.profile.content.ProfilePlaceholderView;
import fr.quanevia.models.items.NoItem;

public class NoItemPlaceholderCard extends Card {

  @BindView(R.id.placeholderView)
  ProfilePlaceholderView placeholderView;

  public NoItemPlaceholderCard(ViewGroup parent, Feed.ActionListener listener) {
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_no_item_placeholder, parent, false), listener);

    // Sets the parent's height and width to MATCH_PARENT so the placeholder can occupy the whole
    // area. This changes the parent's parameters, not this card's view.
    ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
    parent.setLayoutParams(layoutParams);
  }

  @Override
  public void onBind(CardMode cardMode) {
      NoItem item = (NoItem) this.item;
      // The checks run in priority order. A pending state overrides everything else, privacy
      // applies only to another user who is not followed, and after that the photo or interaction
      // variant is chosen. For example, an item that is both pending and private gets
      // PENDING_DEMAND.
      if (item.isPending()) {
          placeholderView.init(ProfilePlaceholderView.Type.PENDING_DEMAND, null, null);
      } else if (!item.isCurrentUser() && !item.isFollowed() && item.isPrivate()) {
          placeholderView.init(ProfilePlaceholderView.Type.PRIVATE, null, null);
      } else if (item.isPicture()) {
          if (item.isCurrentUser()) {
              // Only the current user's "no photo" placeholder gets a click action, which passes
              // the item to the listener's CTA callback.
              placeholderView.init(ProfilePlaceholderView.Type.NO_PHOTO_ME, null, (view -> listener.onItemCtaClicked(this.item)));
          } else {
              placeholderView.init(ProfilePlaceholderView.Type.NO_PHOTO_OTHER, null, null);
          }
      } else {
          if (item.isCurrentUser()) {
              placeholderView.init(ProfilePlaceholderView.Type.NO_INTERACTION_ME, null, null);
          } else {
              placeholderView.init(ProfilePlaceholderView.Type.NO_INTERACTION_OTHER, null, null);
          }
      }
  }
}
