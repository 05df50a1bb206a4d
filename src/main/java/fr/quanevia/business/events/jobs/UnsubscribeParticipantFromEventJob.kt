package fr.quanevia.business.events.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.business.events.events.UnsubscribeFromEventErrorEvent
import fr.quanevia.business.events.events.UnsubscribeParticipantFromEventEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.ws.backend.services.events.ApiEvents
import org.greenrobot.eventbus.EventBus

/**
 * Job unsubscribing a participant from an event.
 */
class UnsubscribeParticipantFromEventJob
/**
 * Instantiates a new job to unsubscribe a participant from an event.
 *
 * @param eventId the event to unsubscribe the participant from.
 * @param participantId the participant to unsubscribe.
 */
(private val eventId: String, private val participantId: String) : AbstractJob(Params(1)) {

    // Removes a given participant, not the current user.
    @Throws(Throwable::class)
    override fun onRun() {
        ApiEvents.unsubscribeParticipant(eventId, participantId)
        EventBus.getDefault().post(UnsubscribeParticipantFromEventEvent())
    }

    // Reuses the self-unsubscribe error event, so subscribers cannot tell the two failures apart.
    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        EventBus.getDefault().post(UnsubscribeFromEventErrorEvent())
    }

}
