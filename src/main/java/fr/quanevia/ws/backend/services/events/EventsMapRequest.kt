/*
 * Loads map events around a point one page at a time through ApiEvents.maps, asking for 500 events
 * per page. Each call cancels any earlier request first. It then subscribes on a new thread and
 * delivers results on the Android main thread.
 */
package fr.quanevia.ws.backend.services.events

import fr.quanevia.models.Events
import fr.quanevia.ws.backend.RxRequest

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class EventsMapRequest(private var lat: Double, private var lng: Double, private var radius: Double) : RxRequest<Events>() {

    override fun call(action: Consumer<Events>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true
        disposable = ApiEvents.maps(lat, lng, radius, page, 500)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwableConsumer)
                .doOnNext(object : Consumer<Events> {
                    override fun accept(events: Events) {
                        // This runs on the main thread because it comes after observeOn; once a
                        // page arrives, the next call asks for page + 1.
                        isRequesting = false
                        page += 1
                    }
                })
                .subscribe(action, onError)
    }
}
