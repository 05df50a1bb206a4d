/*
 * Drives a following-list screen by passing activity lifecycle, scroll, search and click events to
 * a FollowingModel and results back to the view. Registration in init makes ON_CREATE load the
 * first page and ON_STOP cancel requests. A non-null search switches both first and next page
 * loads to search results. Follow actions queue background jobs and change the user right away.
 */
package fr.quanevia.business.profile.ui.profile.follow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import fr.quanevia.business.profile.jobs.demands.DemandJob
import fr.quanevia.business.profile.jobs.demands.FollowUserJob
import fr.quanevia.business.profile.jobs.demands.UnfollowUserJob
import fr.quanevia.jobs.JobMgr
import fr.quanevia.listeners.EndlessRecyclerScrollListener
import fr.quanevia.models.UserFollow
import fr.quanevia.views.SearchViewHolder

class FollowingPresenter(private val view: FollowingActivity, userId: String) : LifecycleObserver, EndlessRecyclerScrollListener.EndsReachedListener, SearchViewHolder.SearchViewListener,
    FollowAdapter.FollowListener {

    /**
     * Null means plain listing; onSearch sets it and onEmptySearch clears it.
     */
    private var search: String? = null

    /**
     * This presenter is passed in so the model can call back into it.
     */
    private val model = FollowingModel(userId, this)

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun start() {
        view.loading()
        if (search != null) model.searchInitialUsers(search!!)
        else model.fetchInitialUsers()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun stop() {
        // Nothing restarts requests on resume, as loading only runs on ON_CREATE.
        model.stopRequests()
    }

    override fun onBottomReached() {
        if (search != null) model.searchNextUsers()
        else model.fetchNextUsers()
    }

    override fun onTopReached() {}

    override fun onUserClicked(user: UserFollow) {
        view.openProfile(user)
    }

    override fun onSearch(search: String) {
        this.search = search
        view.loadingSearch()
        model.searchInitialUsers(search)
    }

    override fun onEmptySearch() {
        view.loading()
        search = null
        model.fetchInitialUsers()
    }

    fun noInternetConnexion() {
        view.noInternetConnexion()
    }

    fun onFirstUsers(list : ArrayList<UserFollow>) {
        view.setUsers(list)
    }

    fun onMoreUsers(list : ArrayList<UserFollow>) {
        view.addUsers(list)
    }

    override fun removeFromFollowers(user: UserFollow){}

    // Unfollows a followed user, sends a demand to a private one, follows anyone else
    override fun onUserDemandClicked(user: UserFollow){
        when {
            user.isFollowed -> {
                // The id must be non-null here, or the call throws.
                JobMgr.getMgr().addJobInBackground(UnfollowUserJob(user.id!!))
                // Both flags reset so the row shows the unfollowed state.
                user.isFollowed = false
                user.demandPending = false
            }
            user.isPrivate == true -> {
                JobMgr.getMgr().addJobInBackground(DemandJob(user.id!!))
                user.demandPending = true
            }
            else -> {
                JobMgr.getMgr().addJobInBackground(FollowUserJob(user.id!!, user.isBrandTrue()))
                user.isFollowed = true
            }
        }

        // The view shows the new flags before the queued job completes.
        view.updateUser(user)
    }

    init {
        view.lifecycle.addObserver(this)
    }
}
