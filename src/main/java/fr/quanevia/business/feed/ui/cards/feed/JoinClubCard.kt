/*
 * Inflates card_join_club and makes a tap on the whole card post a JoinClubEvent on the default
 * EventBus.
 */
package fr.quanevia.business.feed.ui.cards.feed

import android.view.LayoutInflater
import android.view.ViewGroup

import org.greenrobot.eventbus.EventBus

import fr.quanevia.R
import fr.quanevia.business.feed.ui.Feed.ActionListener
import fr.quanevia.business.feed.ui.cards.Card

class JoinClubCard(parent: ViewGroup, listener: ActionListener) : Card(LayoutInflater.from(parent.context).inflate(R.layout.card_join_club, parent, false), listener) {

    override fun onBind(mode: CardMode) {
        // This does not go through the ActionListener.
        itemView.setOnClickListener { EventBus.getDefault().post(JoinClubEvent()) }
    }
}
