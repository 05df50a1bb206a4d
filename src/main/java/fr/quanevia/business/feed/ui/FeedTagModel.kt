/*
 * Feed model that loads the items for one tag, tracked as "tag", with no header or create-post
 * entry.
 */
package fr.quanevia.business.feed.ui

class FeedTagModel(
        presenter: FeedTagPresenter,
        tag: String
) : FeedModel(presenter) {
    override fun trackingSource(): String = "tag"

    init {
        request = GetFeedTagItemsRequest(tag)
    }

    override fun doAddHeader(): Boolean = false
    override fun doAddCreatePost(): Boolean = false
}
