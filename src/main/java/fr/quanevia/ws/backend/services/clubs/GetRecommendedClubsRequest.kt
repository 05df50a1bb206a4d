/*
 * Pages through recommended clubs from ApiClubs.getRecommended, 50 per request, running on a new
 * thread and delivering each Clubs result on the Android main thread.
 */
package fr.quanevia.ws.backend.services.clubs

import fr.quanevia.models.Clubs
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetRecommendedClubsRequest : RxRequest<Clubs>() {
    override fun call(action: Consumer<Clubs>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true
        // With page at 1 this asks for 50 clubs of page 1, and after a successful emission page
        // becomes 2.
        disposable = ApiClubs.getRecommended(50, page)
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
