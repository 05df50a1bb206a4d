/*
 * Drives the my-clubs screen by forwarding refresh and scroll-end events to a MyClubsModel it
 * creates and owns, then turning the model's callbacks into loading, list and retry updates on the
 * fragment. Each refresh also queues a background unread-posts sync job before the first page is
 * fetched.
 */
package fr.quanevia.business.network.ui.clubs

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import fr.quanevia.business.network.jobs.SyncUnreadClubsPostsJob
import fr.quanevia.jobs.JobMgr
import fr.quanevia.listeners.EndlessRecyclerScrollListener
import fr.quanevia.models.Club

internal class MyClubsPresenter(private val view: MyClubsFragment) : SwipeRefreshLayout.OnRefreshListener, EndlessRecyclerScrollListener.EndsReachedListener, ClubsAdapter.OnClubClickedListener {
    private val model = MyClubsModel(this)

    fun init() {
        view.loading()
        onRefresh()
    }

    fun destroy() {
        model.destroy()
    }

    override fun onRefresh() {
        JobMgr.getMgr().addJobInBackground(SyncUnreadClubsPostsJob())
        view.loading()
        model.fetchFirstClubs()
    }

    fun onFirstClubsFetched(clubs: java.util.ArrayList<Club>) {
        view.removeLoading()
        view.showFirstClubs(clubs)
    }

    fun onMoreClubsFetched(clubs: java.util.ArrayList<Club>) {
        view.removeLoading()
        view.showMoreClubs(clubs)
    }

    override fun onBottomReached() {
        view.loading()
        model.fetchMoreClubs()
    }

    fun onClubsFetchError() {
        view.showRetry()
    }

    override fun onTopReached() {
        // Nothing to do
    }

    override fun onClubClicked(club: Club) {
        // Zeroes the count on the shared Club object first, so updateClub redraws it as read
        // before it is opened.
        club.unreads = 0
        view.updateClub(club)
        view.openClub(club)
    }
}
