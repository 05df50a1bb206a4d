/*
 * Card that shows a fixed layout and binds no data.
 */
package fr.quanevia.business.feed.ui.cards.misc;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import fr.quanevia.R;
import fr.quanevia.business.feed.ui.Feed;
import fr.quanevia.business.feed.ui.cards.Card;

/**
 * Static card with nothing to bind.
 */
public class UnknownCard extends Card {

  public UnknownCard(ViewGroup parent, Feed.ActionListener listener) {
    super(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_unknown, parent, false), listener);
  }

  @Override
  public void onBind(CardMode cardMode) {
  }

}
