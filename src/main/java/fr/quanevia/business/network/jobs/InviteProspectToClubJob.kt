package fr.quanevia.business.network.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.models.Prospect
import fr.quanevia.ws.backend.services.clubs.ApiClubs
import org.greenrobot.eventbus.EventBus

// This job is persisted and will be run when the network is found back, if there is no network.
class InviteProspectToClubJob(private val prospects: List<Prospect>, private val clubId: String): RetryIfNoInternetConnexionJob(
        Params(1)
                .requireNetwork()
                .persist()) {
    /**
     * Prospects are invited one call each; the event is posted only if every call returns.
     */
    override fun onRun() {
        prospects.forEach { ApiClubs.inviteProspect(it, clubId) }
        EventBus.getDefault().post(ProspectsInvitedEvent())
    }
}
