/*
 * Sends an edited club to the server and posts the returned club with unreads zeroed. As in club
 * creation, the job is its own upload callback, so progress arrives as UpdateClubProgressEvent
 * values while updateClub runs. If the job queue cancels the job, ClubUpdateAbortedEvent is posted
 * instead.
 */
package fr.quanevia.business.network.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.business.network.events.ClubUpdateAbortedEvent
import fr.quanevia.business.network.events.ClubUpdatedEvent
import fr.quanevia.business.network.events.UpdateClubProgressEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.models.Club
import fr.quanevia.models.Topic
import fr.quanevia.ws.backend.ProgressRequestBody
import fr.quanevia.ws.backend.services.clubs.ApiClubs
import org.greenrobot.eventbus.EventBus

class UpdateClubJob(private val clubId: String, private val club: Club, private val topic: Topic? = null): AbstractJob(Params(1)), ProgressRequestBody.UploadCallbacks {

    override fun onRun() {
        // The passed club is mutated here, so updateClub targets clubId whatever uuid the club
        // carried before.
        club.uuid = clubId
        val updatedClub = ApiClubs.updateClub(club, topic, this).copy(unreads = 0)
        EventBus.getDefault().post(ClubUpdatedEvent(updatedClub))
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        EventBus.getDefault().post(ClubUpdateAbortedEvent())
    }

    override fun onProgressUpdate(percentage: Int) {
        EventBus.getDefault().post(UpdateClubProgressEvent(club, percentage))
    }

}
