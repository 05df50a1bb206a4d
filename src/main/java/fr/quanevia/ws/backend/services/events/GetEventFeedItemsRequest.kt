/*
 * Pages through one event's feed via ApiEvents.getFeed, passing the inherited page counter. Each
 * call cancels whatever ran before, subscribes on a new thread and hands items to action on the
 * Android main thread. Errors reach throwableConsumer first, then onError.
 */
package fr.quanevia.ws.backend.services.events

import fr.quanevia.models.Event
import fr.quanevia.models.items.Items
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetEventFeedItemsRequest(private val event: Event) : RxRequest<Items>() {

    override fun call(action: Consumer<Items>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true
        disposable = ApiEvents.getFeed(event, page)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext(object : Consumer<Items> {
                    override fun accept(items: Items) {
                        isRequesting = false
                        // Because page advances only after a page arrives, a failed load asks for
                        // the same page again on the next call.
                        page += 1
                    }
                })
                .subscribe(action, onError)
    }
}
