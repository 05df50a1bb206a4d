/*
 * Builds the brand feed model for its user and keeps it as model.
 */
package fr.quanevia.business.feed.ui

class FeedBrandPresenter(feedView: FeedView, private val userId: String): FeedPresenter(feedView) {

    override fun initModel(): FeedMvp.Model {
        model = FeedBrandModel(this, userId)
        return model
    }
}
