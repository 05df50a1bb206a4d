/*
 * Feed card that shows the item's title and description, plus an action label whose click goes to
 * the shared call-to-action handler from Card.
 */
package fr.quanevia.business.feed.ui.cards.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import fr.quanevia.R;
import fr.quanevia.business.feed.ui.Feed;
import fr.quanevia.business.feed.ui.cards.Card;

public class EditMaternityCard extends Card {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.action)
    TextView action;

    public EditMaternityCard(ViewGroup parent, Feed.ActionListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_edit_maternity, parent, false), listener);
    }

    @Override
    public void onBind(CardMode mode) {
        title.setText(this.item.title);
        description.setText(this.item.description);
        action.setText(item.getAction());
        // The listener is set on every bind, replacing the one left by any earlier item this card
        // displayed.
        action.setOnClickListener(ctaListener(null));
    }
}
