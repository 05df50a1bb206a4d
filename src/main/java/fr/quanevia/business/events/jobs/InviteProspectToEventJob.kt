/*
 * Invites each given prospect to one event through the API, one call per prospect, then posts
 * ProspectsInvitedEvent once.
 */
package fr.quanevia.business.events.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.business.network.jobs.ProspectsInvitedEvent
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.models.Prospect
import fr.quanevia.ws.backend.services.events.ApiEvents
import org.greenrobot.eventbus.EventBus

class InviteProspectToEventJob(private val prospects: List<Prospect>, eventId: String) : RetryIfNoInternetConnexionJob(inviteProspectParams()) {
    private var eventId: String = eventId

    @Throws(Throwable::class)
    override fun onRun() {
        // An empty list posts at once; if a call throws, nothing is posted and a rerun starts from
        // the first prospect.
        for (prospect in prospects) {
            ApiEvents.inviteProspect(prospect, eventId)
        }
        EventBus.getDefault().post(ProspectsInvitedEvent())
    }
}

/**
 * The queued job is persisted and held until network is available.
 */
private fun inviteProspectParams() : Params {
    val params = Params(1)
    params.requireNetwork()
    params.persist()
    return params
}
