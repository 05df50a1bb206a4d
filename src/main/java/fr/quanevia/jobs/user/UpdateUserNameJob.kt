/*
 * Saves the new username locally when the job is built, then pushes it to the backend once network
 * is available. These persisted jobs share the group sync-username.
 */
package fr.quanevia.jobs.user

import com.birbit.android.jobqueue.Params
import com.google.common.collect.ImmutableMap
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.ws.backend.services.profile.ApiUser

class UpdateUserNameJob (private val username: String): RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist().groupBy("sync-username")) {

    init {
        DaoUser.getMe().apply {
            // An empty name leaves the local user untouched, but onRun still sends it to the
            // backend.
            if (username.isNotEmpty()) {
                userName = username
                DaoUser.updateCurrentUser(this)
            }
        }
    }

    @Throws(Throwable::class)
    override fun onRun() {
        ApiUser.updateUser(ImmutableMap.of("username", username))
    }
}
