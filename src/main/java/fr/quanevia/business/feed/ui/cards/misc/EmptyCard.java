/*
 * Card that inflates a fixed layout and makes the whole view clickable.
 */
package fr.quanevia.business.feed.ui.cards.misc;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import fr.quanevia.R;
import fr.quanevia.business.feed.ui.Feed;
import fr.quanevia.business.feed.ui.cards.Card;

public class EmptyCard extends Card {

  public EmptyCard(ViewGroup parent, Feed.ActionListener listener) {
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_empty, parent, false), listener);
  }

  @Override
  public void onBind(CardMode cardMode) {
    // Each bind sets the base class's clickListener on the whole item view. The mode is not used.
    itemView.setOnClickListener(clickListener());
  }
}
