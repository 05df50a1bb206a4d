/*
 * Loads the followers of one user id through a single GetFollowersRequest and forwards each result
 * to the presenter. The first page resets the request and goes to onFirstUsers, and later pages go
 * to onMoreUsers. Any error goes to noInternetConnexion.
 */
package fr.quanevia.business.profile.ui.profile.content

import fr.quanevia.models.UserFollows
import fr.quanevia.ws.backend.services.follow.GetFollowersRequest

import io.reactivex.functions.Consumer

class UserFollowerModel(userId: String) : UserFollowMvp.Model {
    private var presenter: UserFollowMvp.Presenter? = null
    private val getFollowersRequest: GetFollowersRequest

    init {
        getFollowersRequest = GetFollowersRequest(userId)
    }

    /**
     * setPresenter must come first, because each callback dereferences presenter with !!.
     */
    override fun fetchInitialUsers() {
        getFollowersRequest.reset()
        getFollowersRequest.call(Consumer<UserFollows> { userFollows -> presenter!!.onFirstUsers(userFollows.users) }, Consumer<Throwable> { presenter!!.noInternetConnexion() })
    }

    override fun fetchNexUsers() {
        // A page request is skipped while one is still running, which avoids loading the same page
        // twice during repeated scroll triggers.
        if (!getFollowersRequest.isRequesting) {
            getFollowersRequest.call(Consumer<UserFollows> { userFollows -> presenter!!.onMoreUsers(userFollows.users) }, Consumer<Throwable> { presenter!!.noInternetConnexion() })
        }
    }

    override fun setPresenter(presenter: UserFollowMvp.Presenter) {
        this.presenter = presenter
    }
}
