/*
 * Feed adapter that hands a fixed event to the shared ItemsAdapter through getEvent.
 */
package fr.quanevia.business.events.ui.event

import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.business.feed.ui.ItemsAdapter
import fr.quanevia.models.Event

class EventDetailsAdapter(listener: Feed.ActionListener, private val ev: Event): ItemsAdapter(listener) {
    override fun getEvent(): Event {
        return ev
    }
}
