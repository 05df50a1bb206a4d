/*
 * Background job, run only when a network connection is available, that fetches another user's
 * profile by uid and broadcasts it on the default EventBus.
 */
package fr.quanevia.business.messaging.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.business.messaging.events.ParticipantInformationFetchedEvent
import fr.quanevia.business.messaging.events.ParticipantInformationFetchingErrorEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.ws.backend.services.profile.ApiUser
import org.greenrobot.eventbus.EventBus

class GetParticipantInformationJob(private val uid: String) : AbstractJob(Params(1).requireNetwork()) {
    override fun onRun() {
        val otherUser = ApiUser.getOtherUser(this.uid)

        EventBus.getDefault().post(ParticipantInformationFetchedEvent(otherUser))
    }

    /**
     * The job queue calls this when the job is cancelled or gives up; subscribers receive an error
     * event that carries no details.
     */
    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        EventBus.getDefault().post(ParticipantInformationFetchingErrorEvent())
    }
}
