/*
 * Pages through the followers of the user given by uuid, 15 per call, via ApiFollow.getFollowers;
 * the request runs on a new thread while the hooks and action run on the Android main thread.
 */
package fr.quanevia.ws.backend.services.follow

import fr.quanevia.models.UserFollows
import fr.quanevia.ws.backend.RxRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetFollowersRequest(private val uuid: String) : RxRequest<UserFollows>() {

    override fun call(action: Consumer<UserFollows>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true

        this.disposable = ApiFollow.getFollowers(uuid, 15,  page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext { _ ->
                    isRequesting = false
                    // Each delivered page bumps page, so a list can keep calling call() to load
                    // more followers.
                    page++
                }.subscribe(action, onError)
    }
}
