/*
 * Inflates the create-local-club layout without attaching it to the parent, and on each bind sends
 * a tap on the whole card to the listener's create-local-club callback with the bound item.
 */
package fr.quanevia.business.feed.ui.cards.local

import android.view.LayoutInflater
import android.view.ViewGroup

import fr.quanevia.R
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.business.feed.ui.cards.Card

class CreateLocalClubCard(parent: ViewGroup, listener: Feed.ActionListener) : Card(LayoutInflater.from(parent.context).inflate(R.layout.card_create_local_club, parent, false), listener) {
    override fun onBind(mode: Card.CardMode) {
        itemView.setOnClickListener {
            listener.onCreateLocalClubClicked(item)
        }
    }
}
