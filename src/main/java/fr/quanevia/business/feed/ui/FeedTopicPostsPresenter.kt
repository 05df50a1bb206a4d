/*
 * Feed presenter for a topic's posts that uses a FeedTopicPostsModel and reports 1 as the item
 * insertion position.
 */
package fr.quanevia.business.feed.ui

class FeedTopicPostsPresenter(
        feedView: FeedView,
        private val topic: String
) : FeedPresenter(feedView) {
    override fun initModel(): FeedMvp.Model {
        return FeedTopicPostsModel(this, topic)
    }

    override fun getItemInsertionPosition(): Int {
        return 1
    }
}
