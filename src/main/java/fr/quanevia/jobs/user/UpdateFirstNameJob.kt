/*
 * Updates the first name locally at construction and on the server when the job runs. An empty
 * name is ignored at both steps.
 */
package fr.quanevia.jobs.user

import com.birbit.android.jobqueue.Params
import com.google.common.collect.ImmutableMap
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.ws.backend.services.profile.ApiUser

class UpdateFirstNameJob(private val firstname: String) : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist().groupBy("sync-firstname")) {

    init {
        if(firstname.length > 0) {
            val me = DaoUser.getMe()
            me.firstName = firstname
            DaoUser.updateCurrentUser(me)
        }
    }

    override fun onRun() {
        // Returning early ends the job normally, so an empty name never reaches the server.
        if (firstname.length == 0) {
            return
        }
        ApiUser.updateUser(ImmutableMap.of("first_name", firstname))
    }

}
