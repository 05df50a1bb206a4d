/*
 * Feed model that loads a topic's live chats through GetTopicLiveChatsRequest, tracks them as
 * "topic", and adds no header or create-post entry.
 */
package fr.quanevia.business.feed.ui

class FeedTopicLiveChatsModel (
        presenter: FeedTopicLiveChatsPresenter,
        private var topic: String
) : FeedModel(presenter) {
    override fun trackingSource(): String = "topic"

    init {
        request = GetTopicLiveChatsRequest(topic)
    }

    override fun doAddHeader(): Boolean = false

    override fun doAddCreatePost(): Boolean = false
}
