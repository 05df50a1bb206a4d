/*
 * Shows the message of a placeholder item for a feed with no activities. Its single text view is
 * bound through ButterKnife when the card is built. onBind casts the bound item to
 * NoActivitiesItem, so binding any other item type throws ClassCastException.
 */
package fr.quanevia.business.feed.ui.cards.misc

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import butterknife.BindView
import butterknife.ButterKnife

import fr.quanevia.R
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.models.items.NoActivitiesItem

class ActivitiesEmptyCard(parent: ViewGroup, listener: Feed.ActionListener) : fr.quanevia.business.feed.ui.cards.Card(LayoutInflater.from(parent.context).inflate(R.layout.card_no_activities, parent, false), listener) {
    @BindView(R.id.message) internal lateinit var message: TextView

    override fun onBind(mode: CardMode) {
        val noActivity = this.item as NoActivitiesItem
        message.setText(noActivity.message)
    }

    init {
        ButterKnife.bind(this, itemView)
    }
}
