/*
 * Pages through the clubs returned by ApiClubs.getMine, 100 per request, subscribing on a new
 * thread and delivering each Clubs result on the Android main thread.
 */
package fr.quanevia.ws.backend.services.clubs

import fr.quanevia.models.Clubs
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetMyClubsRequest : RxRequest<Clubs>() {
    override fun call(action: Consumer<Clubs>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true
        // With page at 3 this asks for 100 clubs of page 3, and after a successful emission page
        // becomes 4 for the next call.
        disposable = ApiClubs.getMine(100, page)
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
