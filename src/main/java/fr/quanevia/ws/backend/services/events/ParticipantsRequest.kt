/*
 * Fetches an event's participants 20 at a time through ApiEvents and delivers each page to the
 * caller's action on the Android main thread; repeated calls move forward through the pages using
 * RxRequest's page counter.
 */
package fr.quanevia.ws.backend.services.events

import fr.quanevia.models.Event
import fr.quanevia.models.EventParticipants
import fr.quanevia.ws.backend.RxRequest
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

class ParticipantsRequest(private var event: Event) : RxRequest<EventParticipants>() {
    override fun call(action: Consumer<EventParticipants>, onError: Consumer<Throwable>) {
        cancel()
        isRequesting = true

        this.disposable = ApiEvents.getParticipants(event, 20, this.page)
            .subscribeOn(Schedulers.newThread())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnError(throwableConsumer)
            .doOnNext(object: Consumer<EventParticipants> {
                override fun accept(t: EventParticipants) {
                    this@ParticipantsRequest.isRequesting = false
                    // This runs before action sees the result, so if call() asked for page 2, page
                    // is already 3 when action runs and the next call asks for page 3.
                    this@ParticipantsRequest.page++
                }
            }).subscribe(action, onError)
    }
}
