/*
 * Drives the followers screen: it forwards list events from the view to a FollowerModel and sends
 * loaded pages back to FollowersActivity. The init block registers it as a lifecycle observer, so
 * start loads the first page on ON_CREATE and stop cancels requests on ON_STOP. The search field
 * decides where paging reads from: a non-null search sends both first and next pages through the
 * search calls, and onEmptySearch returns to the plain list. Follow actions queue background jobs
 * through JobMgr and update the row at once, without waiting for the jobs.
 */
package fr.quanevia.business.profile.ui.profile.follow

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import fr.quanevia.business.profile.jobs.demands.DemandJob
import fr.quanevia.business.profile.jobs.demands.FollowUserJob
import fr.quanevia.business.profile.jobs.demands.RemoveFollowerJob
import fr.quanevia.business.profile.jobs.demands.UnfollowUserJob
import fr.quanevia.jobs.JobMgr
import fr.quanevia.listeners.EndlessRecyclerScrollListener
import fr.quanevia.models.UserFollow
import fr.quanevia.views.SearchViewHolder

class FollowersPresenter(private val view: FollowersActivity, userId: String) : LifecycleObserver,
        EndlessRecyclerScrollListener.EndsReachedListener,
        SearchViewHolder.SearchViewListener,
        FollowAdapter.FollowListener {

    private val model : FollowerModel = FollowerModel(userId, this)
    /**
     * Null means the plain follower list; onSearch sets it and onEmptySearch clears it.
     */
    private var search: String? = null

    init {
        view.lifecycle.addObserver(this)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    private fun start() {
        view.loading()
        if (search != null) {
            model.searchInitialUsers(search!!)
        } else {
            model.fetchInitialUsers()
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    private fun stop() {
        model.stopRequests()
    }

    override fun onBottomReached() {
        if (search != null) {
            model.searchNextUsers()
        } else {
            model.fetchNextUsers()
        }
    }

    override fun onTopReached() {
    }

    override fun onUserClicked(user: UserFollow) {
        view.openProfile(user)
    }

    fun noInternetConnexion() {
        view.noInternetConnexion()
    }

    fun onFirstUsers(users: ArrayList<UserFollow>?) {
        view.setUsers(users)
    }

    fun onMoreUsers(users: ArrayList<UserFollow>?) {
        view.addUsers(users)
    }

    override fun onSearch(search: String) {
        this.search = search
        view.loadingSearch()
        model.searchInitialUsers(search)
    }

    override fun onEmptySearch() {
        this.search = null
        view.loading()
        model.fetchInitialUsers()
    }

    override fun removeFromFollowers(user: UserFollow) {
        JobMgr.getMgr().addJobInBackground(RemoveFollowerJob(user.id!!))
        view.removeUser(user)
    }

    /**
     * Example: a followed user is unfollowed and both flags are cleared. An unfollowed private
     * user gets a DemandJob and demandPending true, while isFollowed stays false. In every other
     * case, including isPrivate null, FollowUserJob runs and isFollowed becomes true.
     */
    override fun onUserDemandClicked(user: UserFollow) {
        if (user.isFollowed) {
            JobMgr.getMgr().addJobInBackground(UnfollowUserJob(user.id!!))
            user.isFollowed = false
            user.demandPending = false
        } else {
            if (user.isPrivate == true) {
                JobMgr.getMgr().addJobInBackground(DemandJob(user.id!!))
                user.demandPending = true
            } else {
                JobMgr.getMgr().addJobInBackground(FollowUserJob(user.id!!, user.isBrandTrue()))
                user.isFollowed = true
            }
        }

        view.updateUser(user)
    }
}
