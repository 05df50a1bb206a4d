/*
 * Fetches a single item by id and type on a new thread and delivers it on the Android main thread
 * to action. Errors go to throwableConsumer and then to onError.
 */
package fr.quanevia.ws.backend.services.items

import fr.quanevia.models.items.Item
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetItemRequest(private val id: String, private val type: String) : RxRequest<Item>() {

    override fun call(action: Consumer<Item>, onError: Consumer<Throwable>) {
        // cancel() runs before the new subscription is stored in disposable, so each call replaces
        // the subscription held from the previous one.
        cancel()

        isRequesting = true

        disposable = ApiItems.getItemRx(id, type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext(object : Consumer<Item> {
                    override fun accept(item: Item) {
                        isRequesting = false
                    }
                })
                .subscribe(action, onError)
    }
}
