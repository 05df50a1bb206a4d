/*
 * Feed presenter for a topic's stories, backed by a FeedTopicStoriesModel built with that topic.
 */
package fr.quanevia.business.feed.ui

class FeedTopicStoriesPresenter(
        feedView: FeedView,
        private val topic: String
) : FeedPresenter(feedView) {
    override fun initModel(): FeedMvp.Model {
        return FeedTopicStoriesModel(this, topic)
    }
}
