/*
 * Inflates the create-POI layout without attaching it to the parent, and on each bind sends a tap
 * anywhere on the card to the listener's create-POI callback with the bound item.
 */
package fr.quanevia.business.feed.ui.cards.local

import android.view.LayoutInflater
import android.view.ViewGroup

import fr.quanevia.R
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.business.feed.ui.cards.Card

class CreatePOICard(parent: ViewGroup, listener: Feed.ActionListener) : Card(LayoutInflater.from(parent.context).inflate(R.layout.card_create_poi, parent, false), listener) {
    override fun onBind(mode: Card.CardMode) {
        itemView.setOnClickListener {
            listener.onCreatePOIClicked(item)
        }
    }
}
