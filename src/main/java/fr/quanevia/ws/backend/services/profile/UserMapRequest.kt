/*
 * Loads the map data of one user by id through ApiUser.userMap off the main thread, then delivers
 * the UserMap to action on the Android main thread.
 */
package fr.quanevia.ws.backend.services.profile

import fr.quanevia.models.UserMap
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class UserMapRequest(private val userId: String) : RxRequest<UserMap>() {

    override fun call(action: Consumer<UserMap>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true

        // doOnError passes failures to the inherited throwableConsumer before onError receives
        // them, and isRequesting returns to false when a result arrives.
        disposable = ApiUser.userMap(userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext { t: UserMap ->
                    isRequesting = false
                    page += 1
                }
                .subscribe(action, onError)
    }
}
