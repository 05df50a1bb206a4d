package fr.quanevia.business.feed.ui

import fr.quanevia.enums.FeedMode
import fr.quanevia.models.items.Item

/**
 * Base of the older feed presenters: builds its model ([initModel]), loads the first page when the feed starts or is
 * pulled to refresh, the next page when the list reaches its bottom, and hands each answer to the view.
 */
abstract class FeedPresenter(protected val view: FeedMvp.View) : FeedMvp.Presenter, Feed.EventListener {

    protected lateinit var model: FeedMvp.Model

    abstract fun initModel(): FeedMvp.Model

    fun init() {
        model = initModel()
        view.refreshing()
        model.getFirstItems()
    }

    override fun onRefresh() {
        view.refreshing()
        model.getFirstItems()
    }

    override fun onTopReached() {
    }

    override fun onBottomReached() {
        model.getMore()
    }

    /** Scrolling up offers the way back to the top, scrolling down hides it; idle ends a jump to the top. */
    override fun onScrollEvent(event: Feed.ScrollEvent) {
        when (event) {
            Feed.ScrollEvent.SCROLL_UP -> view.showAccessToTop()
            Feed.ScrollEvent.SCROLL_DOWN -> view.hideAccessToTop()
            Feed.ScrollEvent.SCROLL_IDLE -> view.scrollIdle()
        }
    }

    override fun onSetInitialItems(items: ArrayList<Item>) {
        view.onInitialItemsFetched(items)
    }

    override fun onItemsReceived(items: ArrayList<Item>) {
        view.onMoreItemsFetched(items)
    }

    override fun onNoConnexion() {
        view.onNoConnexion()
    }

    override fun onDefaultError() {
        view.onDefaultConnexionError()
    }

    open fun doInsert(): Boolean = model.doInsert()

    open fun getItemInsertionPosition(): Int = model.getItemInsertionPosition()

    /** A feed with several modes (recommended, local, profile) reloads for the chosen one. */
    open fun changeFeedMode(mode: FeedMode) {
    }

    open fun onFilterFeedModeClicked() {
    }

    open fun onFeedSettingsClicked() {
    }
}
