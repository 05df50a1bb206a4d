/*
 * Pages through Prospects from ApiClubs.getProspectsRx, 20 per request, running the call on a new
 * thread and delivering each page on the Android main thread.
 */
package fr.quanevia.ws.backend.services.clubs

import fr.quanevia.models.Prospects
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ProspectsRequest : RxRequest<Prospects>() {

    override fun call(action: Consumer<Prospects>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true
        // With page at 2 this asks for 20 prospects of page 2, and after a successful emission
        // page becomes 3 for the next call.
        disposable = ApiClubs.getProspectsRx(20, page)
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
