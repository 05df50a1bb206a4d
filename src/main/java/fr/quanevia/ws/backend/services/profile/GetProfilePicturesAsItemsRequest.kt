/*
 * Loads a user's profile pictures as Items via ApiUser.getProfilePicturesAsItemsRx and passes them
 * to action on the main thread. The fetch runs on a new thread. On arrival, doOnNext clears
 * isRequesting and advances page before action sees the Items. Errors go to throwableConsumer and
 * then to onError.
 */
package fr.quanevia.ws.backend.services.profile

import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetProfilePicturesAsItemsRequest(private var userId: String) : RxRequest<Items>() {

    override fun call(action: Consumer<Items>, onError: Consumer<Throwable>) {

        // Cancel currently running requests
        cancel()

        // cancel() above disposed any earlier subscription, so this field holds only the newest
        // one.
        disposable = ApiUser.getProfilePicturesAsItemsRx(userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext(object : Consumer<Items> {
                    @Throws(Exception::class)
                    override fun accept(items: Items) {
                        isRequesting = false
                        page++
                    }
                })
                .subscribe(action,onError)
    }

}
