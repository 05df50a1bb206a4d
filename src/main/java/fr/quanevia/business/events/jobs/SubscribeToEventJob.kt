package fr.quanevia.business.events.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.business.events.events.SubscribeToEventErrorEvent
import fr.quanevia.business.events.events.SubscribeToEventEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.ws.backend.services.events.ApiEvents
import org.greenrobot.eventbus.EventBus

/**
 * Job subscribing to an event.
 */
class SubscribeToEventJob
/**
 * Instantiates a new job to subscribe to an event.
 *
 * @param eventId the event to subscribe to.
 */
(private val eventId: String) : AbstractJob(Params(1)) {

    @Throws(Throwable::class)
    override fun onRun() {
        // On failure no success event is posted; onCancel reports the error instead.
        ApiEvents.subscribe(eventId)
        EventBus.getDefault().post(SubscribeToEventEvent())
    }

    // Called when the job gives up; carries no failure details.
    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        EventBus.getDefault().post(SubscribeToEventErrorEvent())
    }

}
