/*
 * Writes the new email to the stored current user as soon as the job object is built, then sends
 * it to the server when the job runs.
 */
package fr.quanevia.jobs.user

import com.birbit.android.jobqueue.Params
import com.google.common.collect.ImmutableMap
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.ws.backend.services.profile.ApiUser

class UpdateEmailJob(private val email: String) : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist().groupBy("sync-email")) {
    init {
        val me = DaoUser.getMe()
        me.email = email
        DaoUser.updateCurrentUser(me)
    }

    override fun onRun() {
        ApiUser.updateUser(ImmutableMap.of("email", email))
    }

}
