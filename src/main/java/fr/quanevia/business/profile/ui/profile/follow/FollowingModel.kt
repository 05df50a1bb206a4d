/*
 * Fetches the followings of one user page by page. Pages come either from a plain request kept for
 * the model's whole lifetime or from a search request rebuilt for each term, and they are reported
 * to the presenter as first or further results.
 */
package fr.quanevia.business.profile.ui.profile.follow

import fr.quanevia.ws.backend.services.follow.GetFollowingRequest
import fr.quanevia.ws.backend.services.follow.SearchFollowingsRequest

import io.reactivex.functions.Consumer

class FollowingModel(private val userId: String, val presenter: FollowingPresenter) {
    private val getFollowingRequest = GetFollowingRequest(userId)
    private var searchFollowingRequest: SearchFollowingsRequest? = null

    fun fetchInitialUsers() {
        searchFollowingRequest?.reset()
        getFollowingRequest.reset()
        getFollowingRequest.call(Consumer { presenter.onFirstUsers(it.users) },
                Consumer { presenter.noInternetConnexion() })
    }

    /**
     * Skips the call while a page is still in flight, so repeated bottom-reached events send no
     * duplicate request.
     */
    fun fetchNextUsers() {
        if (!getFollowingRequest.isRequesting) {
            getFollowingRequest.call(Consumer { presenter.onMoreUsers(it.users) },
                    Consumer { presenter.noInternetConnexion() })
        }
    }

    fun searchInitialUsers(search: String) {
        searchFollowingRequest?.cancel()
        searchFollowingRequest = SearchFollowingsRequest(userId, search)
        getFollowingRequest.reset()
        if (!searchFollowingRequest!!.isRequesting) {
            searchFollowingRequest!!.call(Consumer { presenter.onFirstUsers(it.users) },
                    Consumer { presenter.noInternetConnexion() })
        }
    }

    /**
     * searchInitialUsers must run first; before it the request is null and the !! throws.
     */
    fun searchNextUsers() {
        if (!searchFollowingRequest!!.isRequesting) {
            searchFollowingRequest!!.call(Consumer { presenter.onMoreUsers(it.users) },
                    Consumer { presenter.noInternetConnexion() })
        }
    }

    fun stopRequests() {
        searchFollowingRequest?.cancel()
        getFollowingRequest.cancel()
    }
}
