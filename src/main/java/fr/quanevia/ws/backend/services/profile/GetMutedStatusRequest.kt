/*
 * Asks ApiFollow.isMuted whether the user with uuid is muted and hands the Muted result to the
 * caller's consumers. Each call() replaces the previous subscription. Errors pass through the
 * inherited throwableConsumer first and then reach onError, both on the main thread.
 */
package fr.quanevia.ws.backend.services.profile

import fr.quanevia.models.Muted
import fr.quanevia.ws.backend.RxRequest
import fr.quanevia.ws.backend.services.follow.ApiFollow

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetMutedStatusRequest(private val uuid: String) : RxRequest<Muted>() {

    override fun call(action: Consumer<Muted>, onError: Consumer<Throwable>) {

        // Cancel currently running requests
        cancel()

        isRequesting = true
        disposable = ApiFollow.isMuted(uuid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext(object : Consumer<Muted> {
                    @Throws(Exception::class)
                    override fun accept(items: Muted) {
                        // Cleared before action runs, so action already sees the request as
                        // finished.
                        isRequesting = false
                        page++
                    }
                })
                .subscribe(action,onError)
    }

}
