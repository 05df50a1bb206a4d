/*
 * Loads another user's profile through ApiUser.getOtherUserRx for the uuid given at construction.
 * It delivers the DaoUser to action on the main thread. Each call() disposes the previous
 * subscription first, so only the latest request can reach the consumers.
 */
package fr.quanevia.ws.backend.services.profile

import fr.quanevia.dao.DaoUser
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetUserRequest(private val uuid: String) : RxRequest<DaoUser>() {

    override fun call(action: Consumer<DaoUser>, onError: Consumer<Throwable>) {

        // Cancel currently running requests
        cancel()

        isRequesting = true
        // Errors reach throwableConsumer through doOnError before the caller's onError runs.
        disposable = ApiUser.getOtherUserRx(uuid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext(object : Consumer<DaoUser> {
                    @Throws(Exception::class)
                    override fun accept(items: DaoUser) {
                        isRequesting = false
                        page++
                    }
                })
                .subscribe(action,onError)
    }

}
