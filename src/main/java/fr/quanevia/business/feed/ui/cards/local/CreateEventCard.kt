/*
 * Inflates the create-event layout into the parent without attaching it, and on each bind sends a
 * tap anywhere on the card to the listener's create-event callback with the bound item.
 */
package fr.quanevia.business.feed.ui.cards.local

import android.view.LayoutInflater
import android.view.ViewGroup

import fr.quanevia.R
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.business.feed.ui.cards.Card

class CreateEventCard(parent: ViewGroup, listener: Feed.ActionListener) : Card(LayoutInflater.from(parent.context).inflate(R.layout.card_create_event, parent, false), listener) {
    override fun onBind(mode: Card.CardMode) {
        itemView.setOnClickListener {
            listener.onCreateEventClicked(item)
        }
    }
}
