/*
 * Connects the discover-clubs view to DiscoverClubsModel. The first load and a pull-to-refresh
 * both start all three fetches, and reaching the list bottom asks for more top clubs. Each model
 * callback is forwarded unchanged to the view, and any fetch error makes the view show retry.
 */
package fr.quanevia.business.network.ui.clubs

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import fr.quanevia.listeners.EndlessRecyclerScrollListener
import fr.quanevia.models.Club

class DiscoverClubsPresenter(private val view: DiscoverClubsView) : EndlessRecyclerScrollListener.EndsReachedListener, SwipeRefreshLayout.OnRefreshListener {
    override fun onBottomReached() {
        model.getMoreTopClubs()
    }

    override fun onTopReached() {

    }

    /**
     * Initialised when the presenter is constructed; it receives this presenter so that its
     * callbacks return here.
     */
    private val model = DiscoverClubsModel(this)

    fun initialize() {
        // The first load reuses the refresh path, so both behave the same.
        onRefresh()
    }

    override fun onRefresh() {
        // Each list has its own request and its own callback, so each section of the view is
        // filled separately.
        model.getRecommendedClubs()
        model.getFeaturedClubs()
        model.getTopClubs()
    }

    fun onClubsFetchError() {
        view.displayRetry()
    }

    fun onFeaturedClubsFetched(clubs: ArrayList<Club>) {
        view.onFeaturedClubsFetched(clubs)
    }

    fun onRecommendedClubsFetched(clubs: ArrayList<Club>) {
        view.onRecommendedClubsFetched(clubs)
    }

    fun onTopClubsFetched(clubs: ArrayList<Club>) {
        view.onTopClubsFetched(clubs)
    }

    interface DiscoverClubsView {
        fun displayRetry()
        fun onFeaturedClubsFetched(clubs: ArrayList<Club>)
        fun onMoreTopClubsFetched(clubs: ArrayList<Club>)
        fun onRecommendedClubsFetched(clubs: ArrayList<Club>)
        fun onTopClubsFetched(clubs: ArrayList<Club>)
    }

    fun onDestroy() {
        // Cancels the model's three requests; nothing else in this class cancels them.
        model.cancel()
    }

    fun onMoreTopClubsFetched(clubs: ArrayList<Club>) {
        view.onMoreTopClubsFetched(clubs)
    }
}
