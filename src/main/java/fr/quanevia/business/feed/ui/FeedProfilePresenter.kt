/*
 * Starts in INTERACTIONS mode. Changing mode replaces the model, marks the view as refreshing and
 * loads the first items again.
 */
package fr.quanevia.business.feed.ui

import fr.quanevia.enums.FeedMode

class FeedProfilePresenter(feedView: FeedView, private val userId: String): FeedPresenter(feedView) {

    override fun initModel(): FeedMvp.Model {
        model = FeedProfileModel(this, userId, FeedMode.INTERACTIONS)
        return model
    }

    override fun changeFeedMode(mode: FeedMode) {
        model = FeedProfileModel(this, userId, mode)

        view.refreshing()
        model.getFirstItems()
    }
}
