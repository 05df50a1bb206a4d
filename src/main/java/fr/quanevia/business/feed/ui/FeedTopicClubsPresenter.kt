/*
 * Feed presenter for a topic's clubs, backed by a FeedTopicGroupsModel built with that topic.
 */
package fr.quanevia.business.feed.ui

class FeedTopicClubsPresenter(
        feedView: FeedView,
        private val topic: String
) : FeedPresenter(feedView) {
    override fun initModel(): FeedMvp.Model {
        return FeedTopicGroupsModel(this, topic)
    }
}
