/*
 * Pages through featured clubs from ApiClubs.getFeatured, asking for 50 at a time on a new thread
 * and delivering each Clubs result on the Android main thread.
 */
package fr.quanevia.ws.backend.services.clubs

import fr.quanevia.models.Clubs
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetFeaturedClubsRequest : RxRequest<Clubs>() {
    override fun call(action: Consumer<Clubs>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true
        disposable = ApiClubs.getFeatured(50, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext {
                    // doOnNext fires before action, so while the caller handles page N the counter
                    // already holds N+1.
                    isRequesting = false
                    page += 1
                }
                .subscribe(action, onError)
    }
}
