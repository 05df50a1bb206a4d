/*
 * Saves the new last name to the locally stored user as soon as the job object is built. When the
 * queue runs it with network available, it sends the name to the backend. Priority 1 jobs are kept
 * across restarts and share the group sync-last-name.
 */
package fr.quanevia.jobs.user

import com.birbit.android.jobqueue.Params
import com.google.common.collect.ImmutableMap
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.ws.backend.services.profile.ApiUser

class UpdateLastNameJob (private val lastname: String): RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist().groupBy("sync-last-name")) {

    /**
     * This runs in the constructor, so the local user changes before onRun and stays changed even
     * if the remote update later fails.
     */
    init {
        DaoUser.getMe().apply {
            lastName = lastname
            DaoUser.updateCurrentUser(this)
        }
    }

    @Throws(Throwable::class)
    override fun onRun() {
        ApiUser.updateUser(ImmutableMap.of("last_name", lastname))
    }
}
