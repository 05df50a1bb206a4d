package fr.quanevia.business.events.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.business.events.events.GetEventErrorEvent
import fr.quanevia.business.events.events.GetEventEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.ws.backend.services.events.ApiEvents
import org.greenrobot.eventbus.EventBus

/**
 * Job fetching an event.
 */
class GetEventJob
/**
 * Instantiates a new job to fetch an event.
 *
 * @param uuid the id of the event to fetch.
 */
(private val uuid: String) : AbstractJob(Params(1)) {

    // On failure no success event is posted; onCancel reports the error instead.
    @Throws(Throwable::class)
    override fun onRun() {
        val event = ApiEvents.getEvent(uuid)
        EventBus.getDefault().post(GetEventEvent(event))
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        EventBus.getDefault().post(GetEventErrorEvent())
    }
}
