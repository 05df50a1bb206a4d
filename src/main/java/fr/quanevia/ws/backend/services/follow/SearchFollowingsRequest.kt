/*
 * Pages through the followings of userId that match search, 15 per call; the query is fixed at
 * construction, so only page changes from one call to the next.
 */
package fr.quanevia.ws.backend.services.follow

import fr.quanevia.models.UserFollows
import fr.quanevia.ws.backend.RxRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SearchFollowingsRequest(private var userId: String, private var search: String) : RxRequest<UserFollows>() {

    override fun call(action: Consumer<UserFollows>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true

        this.disposable = ApiFollow.searchFollowings(userId, search, 15, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext(object: Consumer<UserFollows> {
                    override fun accept(t: UserFollows) {
                        this@SearchFollowingsRequest.isRequesting = false
                        // The anonymous Consumer must qualify with this@SearchFollowingsRequest,
                        // because inside it a bare this refers to the Consumer itself and not to
                        // the request.
                        this@SearchFollowingsRequest.page++
                    }
                }).subscribe(action, onError)
    }

}
