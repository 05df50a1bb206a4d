/*
 * Drives the loading of an event's participants through a single ParticipantsRequest. first()
 * restarts loading and hands the result to onParticipants, more() adds a batch through
 * onMoreParticipants, and destroy() cancels the request.
 */
package fr.quanevia.business.events.ui.participants

import fr.quanevia.models.Event
import fr.quanevia.models.EventParticipants
import fr.quanevia.ws.backend.services.events.ParticipantsRequest

import io.reactivex.functions.Consumer

class EventParticipantsModel(event: Event, private val listener: EventParticipantsMvp.Presenter) {

    private val participantsRequest: ParticipantsRequest = ParticipantsRequest(event)

    /**
     * Any call still in flight is cancelled first, so the new first batch is not preceded by a
     * late response.
     */
    fun first() {
        if(participantsRequest.isRequesting) {
            participantsRequest.cancel()
        }
        participantsRequest.call(
                Consumer<EventParticipants> { participants ->
                    listener.onParticipants(participants.participants)
                },
                // failures are ignored
                Consumer<Throwable> { })
    }

    /**
     * Returns without calling while a request is running, so overlapping bottom-reached events
     * produce one call.
     */
    fun more() {
        if(participantsRequest.isRequesting) {
            return
        }
        participantsRequest.call(
                Consumer<EventParticipants> { participants ->
                    listener.onMoreParticipants(participants.participants)
                },
                // failures are ignored
                Consumer<Throwable> { })
    }

    fun destroy() {
        participantsRequest.cancel()
    }

}
