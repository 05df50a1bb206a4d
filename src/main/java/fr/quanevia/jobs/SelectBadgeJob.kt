package fr.quanevia.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.dao.Badge
import fr.quanevia.ws.backend.services.profile.ApiUser

/**
 * Job used to select a badge for user's profile
 */
class SelectBadgeJob(private val badge: Badge) : RetryIfNoInternetConnexionJob(Params(1).persist().requireNetwork().groupBy("select-badge-" + badge.uuid!!)) {

    /**
     * Saved locally when the job is built, before the network is available.
     */
    init {
        // save newly obtained badge
        badge.save()
    }

    @Throws(Throwable::class)
    override fun onRun() {
        ApiUser.selectBadge(badge.uuid!!)
    }
}
