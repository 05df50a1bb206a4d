/*
 * Pages through the Items that ApiClubs.getNordeLio returns for one club, fetching on a new thread
 * and delivering each page on the Android main thread.
 */
package fr.quanevia.ws.backend.services.clubs

import fr.quanevia.models.Club
import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * club is a val, so one instance always pages through the same club; build a new instance to
 * switch clubs and start from its initial page.
 */
class GetNordeLioItemsRequest(private val club: Club) : RxRequest<Items>() {
    override fun call(action: Consumer<Items>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true
        disposable = ApiClubs.getNordeLio(club, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext {
                    isRequesting = false
                    // Advances only after a successful emission, so an error leaves page where it
                    // was.
                    page += 1
                }
                .subscribe(action, onError)
    }
}
