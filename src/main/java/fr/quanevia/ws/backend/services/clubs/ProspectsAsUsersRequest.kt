/*
 * Pages through prospects returned as ResultUsers by ApiClubs.getProspectsAsUsersRx, 20 per
 * request, fetching on a new thread and delivering each page on the Android main thread.
 */
package fr.quanevia.ws.backend.services.clubs

import fr.quanevia.models.ResultUsers
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ProspectsAsUsersRequest : RxRequest<ResultUsers>() {

    override fun call(action: Consumer<ResultUsers>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true
        // Errors reach throwableConsumer through doOnError before onError, and page stays the
        // same, so the next call asks for that page again.
        disposable = ApiClubs.getProspectsAsUsersRx(20, page)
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
