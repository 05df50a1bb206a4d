/*
 * Feed presenter for one event, whose initModel supplies an EventFeedModel bound to that event.
 */
package fr.quanevia.business.events.ui.event

import fr.quanevia.business.feed.ui.FeedMvp
import fr.quanevia.business.feed.ui.FeedPresenter
import fr.quanevia.models.Event

class EventFeedPresenter(view: FeedMvp.View, private val event: Event): FeedPresenter(view) {
    override fun initModel(): FeedMvp.Model {
        return EventFeedModel(this, event)
    }

}
