package app.userlist

import fr.quanevia.models.UserFollow
import fr.quanevia.models.UserFollows
import fr.quanevia.ws.backend.services.follow.FollowersPager

class FollowListModel(userId:String) : IFollowPresenter {
    private var presenter: IFollowView? = null
    private val users= ArrayList<UserFollow>()
    private val followService:FollowersPager = FollowersPager(userId)


    private fun deliverUsers(follows: UserFollows) {
        // Requires attachView to have run before any load callback fires.
        presenter!!.setUsers(follows.users)
    }

    private fun notifyRefreshError(e: Throwable) {
        // The error is not passed on. Only onLoadFailed is called.
        presenter!!.onLoadFailed()
    }

    private fun deliverMoreUsers(follows: UserFollows) {
        presenter!!.addUsers(follows.users)
    }

    private fun notifyLoadMoreError(e: Throwable) {
        presenter!!.onLoadFailed()
    }

    // Loads the next page and appends it to the list
    override fun loadMore() {
        // While a load is in flight, repeated load-more requests are dropped, so the same page is
        // not requested twice.
        if (!followService.isLoading) {
            followService.load({follows -> deliverMoreUsers(follows)}, { throwable -> notifyLoadMoreError(throwable)})
        }
    }

    // Resets the pager and loads the first page again
    override fun refresh() {
        followService.reset()
        followService.load({ follows -> deliverUsers(follows) },{ throwable -> notifyRefreshError(throwable)})
    }

    override fun attachView(presenter: IFollowView) {
        this.presenter = presenter
    }

}
