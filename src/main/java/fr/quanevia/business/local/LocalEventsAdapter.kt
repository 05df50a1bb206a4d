/*
 * Events feed adapter that appends a create-event footer item.
 */
package fr.quanevia.business.local

import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.business.feed.ui.ItemsAdapter
import fr.quanevia.models.items.CreateEventItem
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.ItemType

class LocalEventsAdapter(listener: Feed.ActionListener) : ItemsAdapter(listener) {

    /**
     * Hides the footer for an empty list or for a list holding only the no-event placeholder. Null
     * data or any other list shows it: size 0 gives false, a lone placeholder gives false, and two
     * items give true.
     */
    override fun hasFooter(): Boolean {
        return (data == null || data!!.size != 0)
                && (data == null || data!!.size != 1 || data!![0].type !== ItemType.LOCAL_NO_EVENT_PLACEHOLDER)

    }

    override fun getFooter(): Item? = CreateEventItem()

}
