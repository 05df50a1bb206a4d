/*
 * Dissolves a club by id on the server and reports the outcome on the default EventBus.
 * ClubDissolvedEvent follows a successful call, and ClubDissolutionErrorEvent follows when the job
 * queue cancels the job.
 */
package fr.quanevia.business.network.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.business.network.events.ClubDissolutionErrorEvent
import fr.quanevia.business.network.events.ClubDissolvedEvent
import fr.quanevia.jobs.AbstractJob
import fr.quanevia.ws.backend.services.clubs.ApiClubs
import org.greenrobot.eventbus.EventBus

class DissolveClubJob(private val clubId: String) : AbstractJob(Params(1)) {

    override fun onRun() {
        ApiClubs.dissolve(clubId)
        EventBus.getDefault().post(ClubDissolvedEvent())
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        EventBus.getDefault().post(ClubDissolutionErrorEvent())
    }
}
