/*
 * Feed card that shows the item's title and description, sets a ProgressRingView's completion from
 * the item's subtitle parsed as a number, and labels an action view that it wires to Card's
 * call-to-action handler.
 */
package fr.quanevia.business.feed.ui.cards.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import fr.quanevia.R;
import fr.quanevia.business.feed.ui.Feed;
import fr.quanevia.business.feed.ui.cards.Card;
import fr.quanevia.views.ProgressRingView;

public class EditProfileCard extends Card {

    @BindView(R.id.title)
    TextView title;

    @BindView(R.id.description)
    TextView description;

    @BindView(R.id.editProfile)
    TextView editProfile;

    @BindView(R.id.progressRingView)
    ProgressRingView progressRingView;

    public EditProfileCard(ViewGroup parent, Feed.ActionListener listener) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.card_edit_profile, parent, false), listener);
    }

    @Override
    public void onBind(CardMode mode) {
        title.setText(this.item.title);
        description.setText(this.item.description);
        // subtitle must hold a decimal integer such as "75"; null or any other text makes
        // Integer.valueOf throw NumberFormatException and stops the bind.
        progressRingView.setCompletion(Integer.valueOf(this.item.subtitle));
        editProfile.setText(item.getAction());
        editProfile.setOnClickListener(ctaListener(null));
    }
}
