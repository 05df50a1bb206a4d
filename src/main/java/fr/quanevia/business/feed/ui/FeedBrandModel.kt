/*
 * Sets up the shared feed model for a user's brand profile, with a brand-profile request,
 * "profile" tracking, and no header or create-post entry.
 */
package fr.quanevia.business.feed.ui

class FeedBrandModel(presenter: FeedBrandPresenter, userId: String): FeedModel(presenter) {

    init {
        request = GetFeedBrandProfileItemsRequest(userId)
    }

    override fun trackingSource(): String {
        return "profile"
    }

    override fun doAddHeader(): Boolean {
        return false
    }

    override fun doAddCreatePost(): Boolean {
        return false
    }

}
