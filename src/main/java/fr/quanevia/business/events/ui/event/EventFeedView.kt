/*
 * Feed view for a single event, rendering items through an EventDetailsAdapter built with the
 * event set by initialize.
 */
package fr.quanevia.business.events.ui.event

import android.content.Context
import android.util.AttributeSet

import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.feed.ui.FeedView
import fr.quanevia.business.feed.ui.ItemsAdapter
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.models.Event

class EventFeedView: FeedView {

    var event: Event? = null

    constructor(context: Context): super(context)

    constructor(context: Context, attrs: AttributeSet?): super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int): super(context, attrs, defStyleAttr)

    fun initialize(event: Event) {
        this.event = event
    }

    /**
     * initialize must run before this and activity must be non-null, or the !! assertions throw;
     * the card mode is applied before returning.
     */
    override fun getAdapter(activity: BaseActivity?, mode: Card.CardMode?): ItemsAdapter {
        val adapter = EventDetailsAdapter(getDefaultItemActionHandler(activity!!), event!!)
        adapter.setCardMode(mode)
        return adapter
    }
}
