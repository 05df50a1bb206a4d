package fr.quanevia.business.events.jobs

import android.net.Uri
import com.birbit.android.jobqueue.Params
import fr.quanevia.business.events.events.CreateEventProgressEvent
import fr.quanevia.business.events.events.EventCreatedEvent
import fr.quanevia.business.events.events.EventCreationErrorEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.models.Event
import fr.quanevia.ws.backend.ProgressRequestBody
import fr.quanevia.ws.backend.services.events.ApiEvents
import org.greenrobot.eventbus.EventBus

/**
 * Job creating an event.
 */
class CreateEventJob
/**
 * Instantiates a new job to create an event.
 *
 * @param event   the event to create.
 * @param picture the picture of the event.
 */
(private val event: Event, private val picture: String?) : AbstractJob(Params(1)), ProgressRequestBody.UploadCallbacks {

    @Throws(Throwable::class)
    override fun onRun() {
        // Uri.parse throws on null, so a missing picture fails here before the backend call and
        // ends in onCancel.
        val pictureUri = Uri.parse(picture)
        // This job is passed as the upload callback, so progress events are posted while the
        // picture uploads.
        val createdEvent = ApiEvents.createEvent(event, pictureUri, this)
        // Posts the event returned by the backend, not the one given to the constructor.
        EventBus.getDefault().post(EventCreatedEvent(createdEvent))
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        // Called when the job gives up; the error event carries the event that was to be created.
        EventBus.getDefault().post(EventCreationErrorEvent(event))
    }

    // Called during the upload with the upload percentage.
    override fun onProgressUpdate(percentage: Int) {
        EventBus.getDefault().post(CreateEventProgressEvent(event, percentage))
    }
}
