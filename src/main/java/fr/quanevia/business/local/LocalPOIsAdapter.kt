/*
 * Feed adapter for local places that appends a CreatePOIItem footer, except when the list is empty
 * or holds only the no-places placeholder; a null list still gets the footer.
 */
package fr.quanevia.business.local

import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.business.feed.ui.ItemsAdapter
import fr.quanevia.models.items.CreatePOIItem
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.ItemType

internal class LocalPOIsAdapter
(listener: Feed.ActionListener)
    : ItemsAdapter(listener) {

    override fun hasFooter(): Boolean {
        return ((data == null || data.size != 0) && (data == null || data.size != 1 || data[0].type !== ItemType.LOCAL_NO_POI_PLACEHOLDER))
    }

    override fun getFooter(): Item? {
        return CreatePOIItem()
    }
}
