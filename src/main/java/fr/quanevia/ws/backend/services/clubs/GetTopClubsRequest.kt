/*
 * Pages through the clubs from ApiClubs.getTop, 100 per request, subscribing on a new thread and
 * passing each Clubs result to the caller on the Android main thread.
 */
package fr.quanevia.ws.backend.services.clubs

import fr.quanevia.models.Clubs
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetTopClubsRequest : RxRequest<Clubs>() {
    override fun call(action: Consumer<Clubs>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true
        disposable = ApiClubs.getTop(100, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext {
                    isRequesting = false
                    // Moves the counter only after a successful emission, so a failed call is
                    // repeated with the same page.
                    page += 1
                }
                .subscribe(action, onError)
    }
}
