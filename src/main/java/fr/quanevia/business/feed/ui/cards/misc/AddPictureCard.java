/*
 * Card whose whole view acts as the button for adding a photo to a user's profile feed.
 */
package fr.quanevia.business.feed.ui.cards.misc;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import fr.quanevia.R;
import fr.quanevia.business.feed.ui.Feed;
import fr.quanevia.business.feed.ui.cards.Card;

/**
 * Vue permettant d'ajouter une photo sur le feed d'un profil user
 */
public class AddPictureCard extends Card {

  public AddPictureCard(ViewGroup parent, Feed.ActionListener listener) {
    // Inflating against parent without attaching lets the layout root's parameters resolve against
    // parent, while leaving the attachment to the caller.
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_picture, parent, false), listener);
  }

  @Override
  public void onBind(CardMode cardMode) {
    // Each bind makes the whole card clickable, using the base class's ctaListener with a null
    // argument.
    itemView.setOnClickListener(ctaListener(null));
  }

}
