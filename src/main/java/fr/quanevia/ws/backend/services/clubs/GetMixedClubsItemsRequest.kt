/*
 * Fetches successive pages of the mixed clubs feed as Items; only the page number is sent to
 * ApiClubs.getMixedClubsFeed, and results arrive on the Android main thread.
 */
package fr.quanevia.ws.backend.services.clubs

import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetMixedClubsItemsRequest : RxRequest<Items>() {
    override fun call(action: Consumer<Items>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true
        // throwableConsumer sees any error first through doOnError and onError gets it next; page
        // is not advanced on failure, so the next call repeats that page.
        disposable = ApiClubs.getMixedClubsFeed(page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext {
                    isRequesting = false
                    page += 1
                }
                .subscribe(action, onError)
    }
}
