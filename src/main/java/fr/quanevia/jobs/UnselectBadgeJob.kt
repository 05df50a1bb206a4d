package fr.quanevia.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.dao.Badge
import fr.quanevia.ws.backend.services.profile.ApiUser

/**
 * Job used to un-select a badge from user's profile
 */
class UnselectBadgeJob(private val badge: Badge) : RetryIfNoInternetConnexionJob(Params(1).persist().requireNetwork().groupBy("select-badge-" + badge.uuid!!)) {

    /**
     * Local delete happens at construction, before the server is told.
     */
    init {
        // delete badge locally
        Badge.delete(badge.uuid)
    }

    @Throws(Throwable::class)
    override fun onRun() {
        ApiUser.unselectBadge(badge.uuid!!)
    }
}
