/*
 * Searches users by username in pages of 20, running ApiUser.searchByUsernameRx on a new thread
 * and delivering ResultUsers to action on the Android main thread.
 */
package fr.quanevia.ws.backend.services.profile

import fr.quanevia.models.ResultUsers
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class SearchUserByUsernameRequest(private val username : String) : RxRequest<ResultUsers>() {

    override fun call(action: Consumer<ResultUsers>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true

        // The current page is sent with the request, and doOnNext advances it after each result,
        // so calling again on the same instance asks for the next page.
        disposable = ApiUser.searchByUsernameRx(username, 20, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext { t: ResultUsers ->
                    isRequesting = false
                    page += 1
                }
                .subscribe(action, onError)
    }
}
