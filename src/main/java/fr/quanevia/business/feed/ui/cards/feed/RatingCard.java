/*
 * Shows a rating card: inflates card_rating without attaching it to parent. On each bind it fills
 * title, subtitle and the cta text from item, then gives cta the listener returned by ctaListener.
 */
package fr.quanevia.business.feed.ui.cards.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import fr.quanevia.R;
import fr.quanevia.business.feed.ui.Feed;
import fr.quanevia.business.feed.ui.cards.Card;

public class RatingCard extends Card {
    @BindView(R.id.title)
    TextView title;
    @BindView(2131298084)
    TextView subtitle;
    @BindView(2131296895)
    TextView cta;

    public RatingCard(ViewGroup parent, Feed.ActionListener actionListener) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_rating, parent, false), actionListener);
    }

    @Override
    public void onBind(CardMode mode) {
        title.setText(item.title);
        subtitle.setText(item.subtitle);
        cta.setText(item.getAction());

        // Runs on every bind, so a recycled card replaces the previous listener.
        setListeners();
    }

    private void setListeners() {
        cta.setOnClickListener(ctaListener(null));
    }
}
