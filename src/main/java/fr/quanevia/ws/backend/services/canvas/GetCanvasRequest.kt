/*
 * Loads one canvas through ApiCanvas.getCanvas using RxRequest's shared disposable and
 * isRequesting state, running the request on a new thread and delivering results on the Android
 * main thread.
 */
package fr.quanevia.ws.backend.services.canvas

import fr.quanevia.models.Canvas
import fr.quanevia.ws.backend.RxRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetCanvasRequest(private val canvas: String) : RxRequest<Canvas>() {

    override fun call(action: Consumer<Canvas>, onError: Consumer<Throwable>) {
        // Runs before disposable is replaced below.
        cancel()

        isRequesting = true

        disposable = ApiCanvas.getCanvas(canvas)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext(object:Consumer<Canvas> {
                    override fun accept(t: Canvas) {
                        // Only a successful item clears isRequesting and advances page; errors go
                        // through throwableConsumer.
                        isRequesting = false
                        page++
                    }
                })
                .subscribe(action, onError)
    }
}
