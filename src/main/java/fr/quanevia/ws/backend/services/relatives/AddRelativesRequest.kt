/*
 * Sends one relative to the backend through the reactive add call and tracks it with RxRequest
 * state. Each call first runs cancel(), then sets isRequesting, subscribes on a new thread and
 * delivers results on the Android main thread.
 */
package fr.quanevia.ws.backend.services.relatives

import fr.quanevia.models.Relative
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class AddRelativesRequest(private val relative: Relative) : RxRequest<Relative>() {

    override fun call(action: Consumer<Relative>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true
        disposable = ApiRelatives.addRx(relative)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext(object : Consumer<Relative> {
                    override fun accept(relative: Relative?) {
                        isRequesting = false
                        page += 1
                    }
                })
                .subscribe(action, onError)
    }
}
