/*
 * Sends an edited event to the API, optionally with a picture, and reports progress, success or
 * failure on the event bus. The job is its own upload callback, so onProgressUpdate posts
 * percentages while updateEvent runs.
 */
package fr.quanevia.business.events.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.business.events.events.EditEventProgressEvent
import fr.quanevia.business.events.events.EventEditedEvent
import fr.quanevia.business.events.events.EventEditionErrorEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.models.Event
import fr.quanevia.ws.backend.ProgressRequestBody
import fr.quanevia.ws.backend.services.events.ApiEvents
import org.greenrobot.eventbus.EventBus

/**
 * Job updating an event.
 */
class UpdateEventJob
/**
 * Instantiates a new job to update an event.
 *
 * @param event the event to update.
 */
(private val event: Event,
 private val eventId: String,
 private val picture: String? = null) : AbstractJob(Params(1)), ProgressRequestBody.UploadCallbacks {

    @Throws(Throwable::class)
    override fun onRun() {
        // Writes eventId into the passed event object itself, so the request carries that id
        // whatever uuid it had.
        this.event.uuid = eventId
        val updatedEvent = ApiEvents.updateEvent(this.event, picture, this)
        EventBus.getDefault().post(EventEditedEvent(updatedEvent))
    }

    // Posts the error message built from the edited event.
    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        EventBus.getDefault().post(EventEditionErrorEvent(event))
    }

    // Each reported percentage becomes an EditEventProgressEvent tied to this event.
    override fun onProgressUpdate(percentage: Int) {
        EventBus.getDefault().post(EditEventProgressEvent(event, percentage))
    }
}
