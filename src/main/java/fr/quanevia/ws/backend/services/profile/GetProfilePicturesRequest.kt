/*
 * Fetches a user's profile pictures through ApiUser.getProfilePicturesRx, which always requests
 * with the arguments 100 and 1. The work is subscribed on a new thread and observed on the main
 * thread. doOnNext updates isRequesting and page before action receives the Pictures.
 */
package fr.quanevia.ws.backend.services.profile

import fr.quanevia.models.Pictures
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetProfilePicturesRequest(private var userId: String) : RxRequest<Pictures>() {

    override fun call(action: Consumer<Pictures>, onError: Consumer<Throwable>) {

        // Cancel currently running requests
        cancel()

        // Set before subscribing, so the flag is already true while the request is in flight;
        // doOnNext resets it once the Pictures arrive.
        isRequesting = true
        disposable = ApiUser.getProfilePicturesRx(userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext(object : Consumer<Pictures> {
                    @Throws(Exception::class)
                    override fun accept(items: Pictures) {
                        isRequesting = false
                        page++
                    }
                })
                .subscribe(action, onError)
    }

}
