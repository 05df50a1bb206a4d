/*
 * Clears the unread-events flag locally, then resets the badge on the server and queues a
 * configuration sync.
 */
package fr.quanevia.business.events.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.business.notifications.jobs.SyncConfigurationsJob
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.utils.AppPreferences
import fr.quanevia.ws.backend.services.events.ApiEvents

class EventsResetBadgeJob : RetryIfNoInternetConnexionJob(resetBadgeParams()) {
    /**
     * onAdded runs when the job enters the queue, so the flag drops before any network call.
     */
    override fun onAdded() {
        super.onAdded()
        AppPreferences.setHasUnreadEvents(false)
    }

    override fun onRun() {
        ApiEvents.resetBadge()
        JobMgr.getMgr().addJobInBackground(SyncConfigurationsJob())
    }
}

/**
 * Persisted, waits for network, runs serially within the events group, and keeps one queued
 * instance under read-events.
 */
private fun resetBadgeParams() : Params {
    val p = Params(1)
    p.persist()
    p.groupBy("events")
    p.singleInstanceBy("read-events")
    p.requireNetwork()
    return p
}
