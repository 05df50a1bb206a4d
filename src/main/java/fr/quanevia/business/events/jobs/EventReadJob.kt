package fr.quanevia.business.events.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.ws.backend.services.events.ApiEvents

/**
 * Job marking an event as read.
 */
class EventReadJob
/**
 * Instantiates a new job to mark an event as read.
 *
 * @param eventId the event to mark as read.
 */
(private val eventId: String) : RetryIfNoInternetConnexionJob(Params(1)) {

    // Marks the event as read; retrying when offline comes from the parent job.
    @Throws(Throwable::class)
    override fun onRun() {
        ApiEvents.read(eventId)
    }
}
