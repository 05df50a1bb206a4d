/*
 * Links a feed view to a FeedLocalModel in the given mode and forwards mode changes to that model
 * instead of rebuilding it.
 */
package fr.quanevia.business.feed.ui

import fr.quanevia.enums.FeedMode

class FeedLocalPresenter(feedView: FeedView, private val mode: FeedMode): FeedPresenter(feedView) {

    override fun initModel(): FeedMvp.Model {
        return FeedLocalModel(this, mode)
    }

    override fun changeFeedMode(mode: FeedMode) {
        (model as FeedLocalModel).updateMode(mode)
    }

    override fun getItemInsertionPosition(): Int {
        // 0 => SmallCreatePostLocalItem
        return 1
    }
}
