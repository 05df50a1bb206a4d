/*
 * Fetches a single event reactively through ApiEvents.getEventRx and cancels any earlier request
 * first. The network work runs on a new thread and the result is observed on the Android main
 * thread.
 */
package fr.quanevia.ws.backend.services.events

import fr.quanevia.models.Event
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class GetEventRequest(private val eventId: String) : RxRequest<Event>() {

    override fun call(action: Consumer<Event>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true
        disposable = ApiEvents.getEventRx(eventId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext(object : Consumer<Event> {
                    override fun accept(event: Event) {
                        // isRequesting goes back to false on the main thread once the event
                        // arrives.
                        isRequesting = false
                        page += 1
                    }
                })
                .subscribe(action, onError)
    }
}
