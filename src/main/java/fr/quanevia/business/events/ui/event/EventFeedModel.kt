/*
 * Loads an event's feed through one reused request object, tagging every received item's tracking
 * source as event and forwarding results or errors to the feed presenter.
 */
package fr.quanevia.business.events.ui.event

import fr.quanevia.business.feed.ui.FeedMvp
import fr.quanevia.models.Event
import fr.quanevia.models.items.EventDetailsItem
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.RetrofitException
import fr.quanevia.ws.backend.services.events.GetEventFeedItemsRequest

import io.reactivex.functions.Consumer

class EventFeedModel(private val presenter: FeedMvp.Presenter, event: Event): FeedMvp.Model {
    private val request = GetEventFeedItemsRequest(event)

    override fun getFirstItems() {
        // Reset so this call starts over instead of continuing from where getMore calls left the
        // request.
        request.reset()
        request.call(Consumer { items ->
            setTrackingSource(items.items)
            // The details item goes in at index 0, which is why getItemInsertionPosition returns
            // 1.
            items.items.add(0, EventDetailsItem())
            presenter.onSetInitialItems(items.items)
        }, Consumer { e ->
            if ((e as RetrofitException).getKind() === RetrofitException.Kind.NETWORK) {
                presenter.onNoConnexion()
            } else {
                presenter.onDefaultError()
            }
        })
    }

    override fun getMore() {
        // Ignores the call while a request is in flight, so repeated calls don't start overlapping
        // fetches.
        if (request.isRequesting) return

        request.call(Consumer { items ->
            setTrackingSource(items.items)
            presenter.onItemsReceived(items.items)
        }, Consumer { e ->
            if ((e as RetrofitException).getKind() === RetrofitException.Kind.NETWORK) {
                presenter.onNoConnexion()
            } else {
                presenter.onDefaultError()
            }
        })
    }

    private fun setTrackingSource(list: ArrayList<Item>) {
        for (item in list) {
            item.trackingFrom = "event"
        }
    }

    override fun doInsert() = true
    // Position 0 holds the event details header
    override fun getItemInsertionPosition() = 1
}
