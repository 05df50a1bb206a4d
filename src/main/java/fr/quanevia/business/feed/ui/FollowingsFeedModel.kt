/*
 * Configures the feed model for followed content: it loads items through a FOLLOWING special-items
 * request and turns off the create-post entry, insertion and the header.
 */
package fr.quanevia.business.feed.ui

import fr.quanevia.models.items.ItemType

class FollowingsFeedModel(presenter: FollowingsFeedPresenter) : FeedModel(presenter) {

    /**
     * Kotlin runs this after the FeedModel constructor, so request is only set once the superclass
     * is built.
     */
    init {
        initRequest(ItemType.FOLLOWING)
    }

    private fun initRequest(type: ItemType) {
        request = GetFeedSpecialItemsRequest(type)
    }

    override fun doAddCreatePost(): Boolean {
        return false
    }

    override fun trackingSource(): String {
        return "following"
    }

    override fun doInsert(): Boolean {
        return false
    }

    override fun doAddHeader(): Boolean {
        return false
    }
}
