/*
 * Feed model that loads a topic's stories through GetTopicStoriesRequest, tracks them as "topic",
 * and adds no header or create-post entry.
 */
package fr.quanevia.business.feed.ui

class FeedTopicStoriesModel (
        presenter: FeedTopicStoriesPresenter,
        private var topic: String
) : FeedModel(presenter) {
    override fun trackingSource(): String = "topic"

    init {
        request = GetTopicStoriesRequest(topic)
    }

    override fun doAddHeader(): Boolean = false

    override fun doAddCreatePost(): Boolean = false
}
