/*
 * Pages through the accounts that uuid follows, 15 per call, via ApiFollow.getFollowings; the
 * request runs on a new thread while the hooks and action run on the Android main thread.
 */
package fr.quanevia.ws.backend.services.follow

import fr.quanevia.models.UserFollows
import fr.quanevia.ws.backend.RxRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetFollowingRequest(private val uuid: String) : RxRequest<UserFollows>() {

    override fun call(action: Consumer<UserFollows>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true

        this.disposable = ApiFollow.getFollowings(uuid, 15, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext { _ ->
                    isRequesting = false
                    // Incremented before action runs, so page 4 just shown leaves page at 5 for
                    // the next load.
                    page++
                }.subscribe(action, onError)
    }
}
