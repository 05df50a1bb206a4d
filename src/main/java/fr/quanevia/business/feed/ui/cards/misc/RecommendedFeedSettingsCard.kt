/*
 * Shows a header row that names the feed's current filter mode and forwards taps to the feed
 * listener. The card binds its own views in init, and onBind then reads the mode from the item.
 */
package fr.quanevia.business.feed.ui.cards.misc

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.enums.FeedMode
import fr.quanevia.models.items.ChipsFilterItem

class RecommendedFeedSettingsCard(parent: ViewGroup, listener: Feed.ActionListener) : Card(LayoutInflater.from(parent.context).inflate(R.layout.recommended_feed_settings, parent, false), listener) {

    @BindView(R.id.text)
    lateinit var text: TextView

    init {
        ButterKnife.bind(this, itemView)
    }

    override fun onBind(mode: Card.CardMode) {
        // The item is cast to ChipsFilterItem without a check, so binding any other item type
        // throws ClassCastException. Any mode other than NO_ANSWER or LIVE shows the recommended
        // label.
        when((item as ChipsFilterItem).filter) {
            FeedMode.NO_ANSWER -> text.setText(R.string.feed_tab_unanswered)
            FeedMode.LIVE -> text.setText(R.string.feed_tab_live)
            else -> text.setText(R.string.filter_recommended)
        }

    }

    /**
     * The text and the filter icon share one handler, and the settings button and profile picture
     * share the other.
     */
    @OnClick(R.id.text, R.id.filter)
    fun onFilterClicked() {
        listener.onFilterFeedModeClicked()
    }

    @OnClick(R.id.settings, R.id.profilePicture)
    fun onFeedSettingsClicked() {
        listener.onFeedSettingsClicked()
    }
}
