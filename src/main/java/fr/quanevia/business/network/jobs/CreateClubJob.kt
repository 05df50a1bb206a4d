/*
 * Creates a club on the server, uploading its picture, and posts the created club on the default
 * EventBus. The job is its own upload callback, so each percentage reported while createClub runs
 * becomes a CreateClubProgressEvent. That event carries the original club, not the created one. If
 * the job queue cancels the job instead, listeners get ClubCreationAbortedEvent.
 */
package fr.quanevia.business.network.jobs

import android.net.Uri
import com.birbit.android.jobqueue.Params
import fr.quanevia.business.network.events.ClubCreatedEvent
import fr.quanevia.business.network.events.ClubCreationAbortedEvent
import fr.quanevia.business.network.events.CreateClubProgressEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.models.Club
import fr.quanevia.models.Topic
import fr.quanevia.ws.backend.ProgressRequestBody
import fr.quanevia.ws.backend.services.clubs.ApiClubs
import org.greenrobot.eventbus.EventBus

class CreateClubJob(private val club: Club, private val topic: Topic?,
                    ignore: String?): AbstractJob(Params(1)), ProgressRequestBody.UploadCallbacks {

    override fun onRun() {

        // club.picture is parsed as the image Uri; this job receives upload progress callbacks.
        // A freshly created club starts with no unread posts.
        val createdClub = ApiClubs.createClub(club, topic, Uri.parse(club.picture), this).copy(unreads = 0)
        EventBus.getDefault().post(ClubCreatedEvent(createdClub))
    }

    /**
     * The job queue calls this when it gives the job up, including after onRun throws. That makes
     * it the only signal to listeners that creation did not finish.
     */
    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        EventBus.getDefault().post(ClubCreationAbortedEvent())
    }

    override fun onProgressUpdate(percentage: Int) {
        EventBus.getDefault().post(CreateClubProgressEvent(club, percentage))
    }
}
