/*
 * Feed model that loads a topic's clubs through GetTopicClubsRequest, tracks them as "topic", and
 * adds no header or create-post entry.
 */
package fr.quanevia.business.feed.ui

class FeedTopicGroupsModel (
        presenter: FeedTopicClubsPresenter,
        private var topic: String
) : FeedModel(presenter) {
    override fun trackingSource(): String = "topic"

    init {
        request = GetTopicClubsRequest(topic)
    }

    override fun doAddHeader(): Boolean = false

    override fun doAddCreatePost(): Boolean = false
}
