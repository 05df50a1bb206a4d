/*
 * Ties a FeedView to a RecommendedFeedModel built with the starting FeedMode, and passes filter
 * and settings clicks on to its listener.
 */
package fr.quanevia.business.feed.ui

import fr.quanevia.enums.FeedMode

class RecommendedFeedPresenter(feedView: FeedView, private val mode: FeedMode, private val listener: RecommendedFeedFilterClickedListener) : FeedPresenter(feedView) {
    override fun initModel(): FeedMvp.Model {
        return RecommendedFeedModel(this, mode)
    }

    /**
     * Sets the view's source label, then has the model swap its request and reload; the cast
     * relies on initModel returning RecommendedFeedModel.
     */
    override fun changeFeedMode(mode: FeedMode) {
        when (mode) {
            FeedMode.NO_ANSWER -> view.setFrom("unanswered")
            FeedMode.LIVE -> view.setFrom("live")
            else -> view.setFrom("recommended_feed")
        }
        (model as RecommendedFeedModel).updateItemType(mode)
    }

    override fun onFilterFeedModeClicked() {
        listener.onFilterFeedModeClicked()
    }

    override fun onFeedSettingsClicked() {
        listener.onFeedSettingsClicked()
    }

    interface RecommendedFeedFilterClickedListener {
        fun onFilterFeedModeClicked()
        fun onFeedSettingsClicked()
    }

}
