/*
 * Pages through the followers of userId that match search, 15 per call; userId and search stay
 * fixed for the instance, so a new query needs a new request object, while repeated calls move to
 * later pages.
 */
package fr.quanevia.ws.backend.services.follow

import fr.quanevia.models.UserFollows
import fr.quanevia.ws.backend.RxRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SearchFollowersRequest(private var userId: String, private var search: String) : RxRequest<UserFollows>() {

    override fun call(action: Consumer<UserFollows>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true

        // throwableConsumer runs through doOnError before the caller's onError, and both run on
        // the main thread.
        this.disposable = ApiFollow.searchFollowers(userId, search, 15, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext(object: Consumer<UserFollows> {
                    override fun accept(t: UserFollows) {
                        this@SearchFollowersRequest.isRequesting = false
                        this@SearchFollowersRequest.page++
                    }
                }).subscribe(action, onError)
    }

}
