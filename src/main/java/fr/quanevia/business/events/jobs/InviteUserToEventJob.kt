/*
 * Invites one user, by uuid, to an event through the API, then posts ProspectsInvitedEvent, the
 * same message the prospect job posts.
 */
package fr.quanevia.business.events.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.business.network.jobs.ProspectsInvitedEvent
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.ws.backend.services.events.ApiEvents
import org.greenrobot.eventbus.EventBus

class InviteUserToEventJob(private val uuid: String, eventId: String) : RetryIfNoInternetConnexionJob(inviteUserParams()) {
    private var eventId: String = eventId

    @Throws(Throwable::class)
    override fun onRun() {
        ApiEvents.inviteUser(uuid, eventId)
        EventBus.getDefault().post(ProspectsInvitedEvent())
    }
}

/**
 * Same settings as the prospect invite: persisted, and held until network is available.
 */
private fun inviteUserParams() : Params {
    val params = Params(1)
    params.requireNetwork()
    params.persist()
    return params
}
