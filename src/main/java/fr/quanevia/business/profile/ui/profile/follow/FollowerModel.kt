/*
 * Drives paged loading of a user's followers for FollowersPresenter, either as the plain list or
 * as a search result. Every call reports to the presenter: a first page goes to onFirstUsers,
 * later pages to onMoreUsers and any error to noInternetConnexion. The plain request is built once
 * and reset to start over, while each new search replaces the search request, so searchNextUsers
 * needs an earlier searchInitialUsers call.
 */
package fr.quanevia.business.profile.ui.profile.follow

import fr.quanevia.ws.backend.services.follow.GetFollowersRequest
import fr.quanevia.ws.backend.services.follow.SearchFollowersRequest

import io.reactivex.functions.Consumer

class FollowerModel(private val userId: String, private val presenter: FollowersPresenter) {
    private val getFollowersRequest: GetFollowersRequest
    private var searchFollowerRequest: SearchFollowersRequest? = null

    init {
        this.getFollowersRequest = GetFollowersRequest(userId)
    }

    fun fetchInitialUsers() {
        // reset comes before the call, and the result is delivered as the first page.
        getFollowersRequest.reset()
        getFollowersRequest.call(
                Consumer { userFollows -> presenter.onFirstUsers(userFollows.users) },
                Consumer { presenter.noInternetConnexion() })

    }

    fun fetchNextUsers() {
        // Skipped while isRequesting is set, so a repeated request does not overlap the running
        // one.
        if (!getFollowersRequest.isRequesting)
            getFollowersRequest.call( Consumer { userFollows -> presenter.onMoreUsers(userFollows.users) },
                    Consumer { presenter.noInternetConnexion() })

    }

    fun searchInitialUsers(search: String) {
        // The previous search is cancelled before being replaced, so only the latest search is
        // left running.
        if (searchFollowerRequest != null) {
            searchFollowerRequest!!.cancel()
        }
        searchFollowerRequest = SearchFollowersRequest(userId, search)
        // The plain list is reset too, as fetchInitialUsers does, so its next fetch starts again
        // from the beginning.
        getFollowersRequest.reset()
        if (!searchFollowerRequest!!.isRequesting)
            searchFollowerRequest!!.call(
                    Consumer { userFollows -> presenter.onFirstUsers(userFollows.users) },
                    Consumer { presenter.noInternetConnexion() })

    }

    fun searchNextUsers() {
        // Requires an earlier searchInitialUsers call, since the search request is dereferenced
        // with !!.
        if (!searchFollowerRequest!!.isRequesting)
            searchFollowerRequest!!.call(
                    Consumer { userFollows -> presenter.onMoreUsers(userFollows.users) },
                    Consumer { presenter.noInternetConnexion() })

    }

    /**
     * Requests are only cancelled, not reset, when stopping, so paging goes on from the loaded page.
     */
    fun stopRequests() {
        if (this.searchFollowerRequest != null)
            this.searchFollowerRequest!!.cancel()

        getFollowersRequest.cancel()
    }
}
