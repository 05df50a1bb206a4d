package fr.quanevia.business.events.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.business.events.events.UnsubscribeFromEventErrorEvent
import fr.quanevia.business.events.events.UnsubscribeFromEventEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.ws.backend.services.events.ApiEvents
import org.greenrobot.eventbus.EventBus

/**
 * Job unsubscribing from an event.
 */
class UnsubscribeFromEventJob
/**
 * Instantiates a new job to unsubscribe from an event.
 *
 * @param eventId the event to unsubscribe from.
 */
(private val eventId: String) : AbstractJob(Params(1)) {

    // On failure no success event is posted; onCancel reports the error instead.
    @Throws(Throwable::class)
    override fun onRun() {
        ApiEvents.unsubscribe(eventId)
        EventBus.getDefault().post(UnsubscribeFromEventEvent())
    }

    // Called when the job gives up; carries no failure details.
    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        EventBus.getDefault().post(UnsubscribeFromEventErrorEvent())
    }

}
