/*
 * Drives the clubs feed screen. Clubs are always fetched first, and the first page of items is
 * requested only once clubs exist, the screen is visible and nothing has been shown yet. These
 * three conditions are kept in flags that the visibility, fetch and refresh callbacks all update.
 * Reaching the bottom loads further pages, and every result or error is passed on to the fragment.
 */
package fr.quanevia.business.network.ui.clubs

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.ResetClubsPostsUnreadCountJob
import fr.quanevia.listeners.EndlessRecyclerScrollListener
import fr.quanevia.models.Club
import fr.quanevia.models.items.Item
import fr.quanevia.utils.AppPreferences

import java.util.ArrayList

class ClubsFeedPresenter(private val view: ClubsFeedFragment) :
        EndlessRecyclerScrollListener.EndsReachedListener,
        SwipeRefreshLayout.OnRefreshListener {

    private val model = ClubsFeedModel(this)
    private var isVisible = false
    private var hasClubs = false
    private var hasDisplayedItems = false

    /**
     * Only clubs are fetched here; the first items follow from onClubsFetched once the other
     * conditions hold.
     */
    fun initialize(isVisible: Boolean) {
        this.isVisible = isVisible
        model.fetchClubs()
    }

    /**
     * Becoming visible after clubs have arrived is the moment that starts the first page.
     */
    fun updateIsVisible(isVisible: Boolean) {
        this.isVisible = isVisible
        fetchFirstItems()
    }

    private fun fetchFirstItems() {
        if (hasClubs && isVisible && !hasDisplayedItems) {
            model.fetchFirstMixedClubsItem()
        }
    }

    override fun onBottomReached() {
        model.fetchMoreMixedClubsItem()
    }

    override fun onTopReached() {}

    override fun onRefresh() {
        // Both flags are cleared before fetching again, so the first page is requested anew. The
        // unread post count is also set to zero, both locally and through a background job.
        hasDisplayedItems = false
        hasClubs = false
        JobMgr.getMgr().addJobInBackground(ResetClubsPostsUnreadCountJob())
        AppPreferences.setUnreadClubsPosts(0)
        model.fetchClubs()
    }

    fun onClubsFetched(clubs: ArrayList<Club>) {
        // An empty list leaves hasClubs false, so no items are requested, but the view still
        // receives the list.
        if (!clubs.isEmpty()) {
            hasClubs = true
            fetchFirstItems()
        }
        view.onClubsFetched(clubs)
    }

    fun onClubsFetchError() {
        view.displayRetry()
    }

    fun onFirstMixedClubsItemsFetched(items: ArrayList<Item>) {
        hasDisplayedItems = true
        view.onFirstMixedClubsItemsFetched(items)
    }

    fun onMoreMixedClubsItemsFetched(items: ArrayList<Item>) {
        view.onMoreMixedClubsItemsFetched(items)
    }

    fun onMixedClubsFetchError() {
        view.displayRetry()
    }

    fun onDestroy() {
        model.cancel()
    }
}
