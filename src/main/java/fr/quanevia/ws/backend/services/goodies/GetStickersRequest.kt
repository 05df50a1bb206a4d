/*
 * Loads one page of stickers from a pack, 20 per page. The request runs on a new thread, and
 * results come back on the Android main thread to action, or to throwableConsumer and then
 * onError.
 */
package fr.quanevia.ws.backend.services.goodies

import fr.quanevia.models.Stickers
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetStickersRequest(private val packId: String) : RxRequest<Stickers>() {

    override fun call(action: Consumer<Stickers>, onError: Consumer<Throwable>) {
        cancel()

        isRequesting = true

        disposable = ApiGoodies.getStickers(packId, page, 20)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext(object : Consumer<Stickers> {
                    override fun accept(stickers: Stickers) {
                        isRequesting = false
                        // The inherited page advances only when a page arrives, so a failed call
                        // leaves it unchanged and the next call repeats that page.
                        page++
                    }
                })
                .subscribe(action, onError)
    }
}
