/*
 * Fetches the pictures of one relative as Items through the reactive API and tracks the fetch with
 * RxRequest state. Each call first runs cancel(), then sets isRequesting, subscribes on a new
 * thread and delivers on the Android main thread.
 */
package fr.quanevia.ws.backend.services.relatives

import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetRelativePicturesAsItemsRequest(private var relativeId: String) : RxRequest<Items>() {

    override fun call(action: Consumer<Items>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true
        disposable = ApiRelatives.getRelativePicturesAsItemsRx(relativeId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext(object : Consumer<Items> {
                    override fun accept(items: Items?) {
                        isRequesting = false
                        page += 1
                    }
                })
                .subscribe(action, onError)
    }
}
