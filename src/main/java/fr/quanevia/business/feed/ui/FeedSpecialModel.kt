/*
 * Feed model that loads items of one given ItemType, reports "special" as its tracking source and
 * adds neither a header nor a create-post entry.
 */
package fr.quanevia.business.feed.ui

import fr.quanevia.models.items.ItemType

class FeedSpecialModel(presenter: FeedSpecialPresenter, discoveryType: ItemType) : FeedModel(presenter) {
    override fun trackingSource(): String = "special"

    init {
        request = GetFeedSpecialItemsRequest(discoveryType)
    }

    override fun doAddHeader(): Boolean = false
    override fun doAddCreatePost(): Boolean = false
}
