/*
 * Feed presenter for a topic's live chats, backed by a FeedTopicLiveChatsModel built with that
 * topic.
 */
package fr.quanevia.business.feed.ui

class FeedTopicLiveChatsPresenter(
        feedView: FeedView,
        private val topic: String
) : FeedPresenter(feedView) {
    override fun initModel(): FeedMvp.Model {
        return FeedTopicLiveChatsModel(this, topic)
    }
}
