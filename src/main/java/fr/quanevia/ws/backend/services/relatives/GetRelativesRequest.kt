/*
 * Fetches the relatives for a uuid through the reactive API and tracks the fetch with RxRequest
 * state. Each call first runs cancel(), then sets isRequesting, subscribes on a new thread and
 * delivers on the Android main thread.
 */
package fr.quanevia.ws.backend.services.relatives

import fr.quanevia.models.Relatives
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetRelativesRequest(private val uuid: String) : RxRequest<Relatives>() {

    override fun call(action: Consumer<Relatives>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true
        disposable = ApiRelatives.getRelativesRx(uuid)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext(object : Consumer<Relatives> {
                    override fun accept(relatives: Relatives?) {
                        isRequesting = false
                        page += 1
                    }
                })
                .subscribe(action, onError)
    }
}
