package fr.quanevia.business.events.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.business.events.events.EventCancelledErrorEvent
import fr.quanevia.business.events.events.EventCancelledEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.ws.backend.services.events.ApiEvents
import org.greenrobot.eventbus.EventBus

/**
 * Job cancelling an event.
 */
class CancelEventJob
/**
 * Instantiates a new job to cancel an event.
 *
 * @param eventId the event to cancel.
 */
(private val eventId: String) : AbstractJob(Params(1)) {

    @Throws(Throwable::class)
    override fun onRun() {
        // If this throws, the success event below is not posted and the failure is reported
        // through onCancel.
        ApiEvents.cancel(eventId)
        EventBus.getDefault().post(EventCancelledEvent())
    }

    // Called when the job gives up; subscribers only learn that cancelling failed, not why.
    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        EventBus.getDefault().post(EventCancelledErrorEvent())
    }
}
