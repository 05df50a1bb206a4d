/*
 * Feed card that shows a title, a description and a call-to-action label taken from the bound
 * item, and sends clicks on that label to Card's shared call-to-action handler.
 */
package fr.quanevia.business.feed.ui.cards.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import fr.quanevia.R;
import fr.quanevia.business.feed.ui.Feed;
import fr.quanevia.business.feed.ui.cards.Card;

public class AskForGeolocationCard extends Card {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.cta)
    TextView cta;

    public AskForGeolocationCard(ViewGroup parent, Feed.ActionListener listener) {
        // attachToRoot is false: the parent only supplies layout params, and attaching the view is
        // left to the caller.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_ask_for_geolocation, parent, false), listener);
    }

    @Override
    public void onBind(CardMode mode) {
        title.setText(this.item.title);
        description.setText(this.item.subtitle);
        cta.setText(item.getAction());
        setListeners();
    }

    private void setListeners() {
        cta.setOnClickListener(ctaListener(null));
    }
}
