/*
 * Feed model that loads a topic's posts, tracked as "topic", with no header and no full
 * create-post entry.
 */
package fr.quanevia.business.feed.ui

import fr.quanevia.models.items.Item
import fr.quanevia.models.items.SmallCreatePostItem

class FeedTopicPostsModel(
        presenter: FeedTopicPostsPresenter,
        private var topic: String
) : FeedModel(presenter) {
    override fun trackingSource(): String = "topic"

    init {
        request = GetTopicPostsRequest(topic)
    }

    override fun doAddHeader(): Boolean = false

    override fun doAddCreatePost(): Boolean = false

    /**
     * Unlike the other topic models, this one supplies a small create-post item while
     * doAddCreatePost stays false.
     */
    override fun doAddSmallCreatePost(): Item? {
        return SmallCreatePostItem()
    }
}
