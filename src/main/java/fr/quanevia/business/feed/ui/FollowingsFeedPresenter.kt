/*
 * Supplies FollowingsFeedModel, bound to this presenter, as its model.
 */
package fr.quanevia.business.feed.ui

class FollowingsFeedPresenter(feedView: FeedView) : FeedPresenter(feedView) {

    override fun initModel(): FeedMvp.Model {
        return FollowingsFeedModel(presenter = this)
    }
}
