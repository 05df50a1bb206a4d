/*
 * Blocks a user from an event through the API and reports the outcome on the event bus.
 */
package fr.quanevia.business.events.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.business.events.events.ToggleBlockFromEventSuccessEvent
import fr.quanevia.business.events.events.ToggleBlockMomFromEventErrorEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.ws.backend.services.events.ApiEvents
import org.greenrobot.eventbus.EventBus

class ToggleBlockMomFromEventJob(private val uuid: String, private val eventId: String) : AbstractJob(toggleBlockParams(uuid, eventId)) {

    @Throws(Throwable::class)
    override fun onRun() {
        // The API takes the event id first, the reverse of the constructor; the posted flag is
        // always true.
        ApiEvents.block(eventId, uuid)
        EventBus.getDefault().post(ToggleBlockFromEventSuccessEvent(uuid, eventId, true))
    }

    /**
     * After the base handling, posts the error message with the same uuid, event id and true flag.
     */
    override fun onCancel(i: Int, throwable: Throwable?) {
        super.onCancel(i, throwable)
        EventBus.getDefault().post(ToggleBlockMomFromEventErrorEvent(uuid, eventId, true))
    }
}

private fun toggleBlockParams(uuid: String, eventId: String) : Params {
    val p = Params(1)
    p.requireNetwork()
    p.persist()
    // The key joins event and user, so event 42 and user u1 give toggle-block-from-event-42-u1,
    // and jobs for that pair run one after another.
    p.groupBy("toggle-block-from-event-" + eventId + "-" + uuid)
    return p
}
