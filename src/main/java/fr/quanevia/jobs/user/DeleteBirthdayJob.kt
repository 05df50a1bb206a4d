/*
 * Clears the birthday on the server first, then in the stored current user; it shares the
 * sync-birthday group with UpdateBirthdayJob, so the two run one after the other.
 */
package fr.quanevia.jobs.user

import com.birbit.android.jobqueue.Params
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.ws.backend.services.profile.ApiUser

class DeleteBirthdayJob : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist().groupBy("sync-birthday")) {

    override fun onRun() {
        ApiUser.deleteUserProperty("birthday")
        val me = DaoUser.getMe()
        me.birthday = null
        DaoUser.updateCurrentUser(me)
    }

}
