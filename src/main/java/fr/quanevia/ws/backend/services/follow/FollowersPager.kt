/*
 * Pages through the followers of the user identified by uuid, 15 at a time. Requests run on an IO
 * thread and results arrive on the Android main thread.
 */
package fr.quanevia.ws.backend.services.follow

import apierror.Pager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import fr.quanevia.models.UserFollows

class FollowersPager(private val uuid: String) : Pager<UserFollows>() {

    override fun loadNextPage(action: Consumer<UserFollows>, onError: Consumer<Throwable>) {
        cancelPrevious()
        // Only the doOnNext step below clears this, once a page has been emitted.
        loading = true

        disposable = FollowersService.fetchFollowers(uuid, 15, page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(onSubscribe)
                .doOnNext { _ -> loading = false; page++ }
                .subscribe(action, onError)
    }

}
