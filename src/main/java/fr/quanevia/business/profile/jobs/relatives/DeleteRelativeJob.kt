/*
 * Job that deletes a relative on the backend and then subtracts one from the current user's
 * relatives count. It shares the "relative" group with UpdateRelativeJob, so these jobs run one at
 * a time.
 */
package fr.quanevia.business.profile.jobs.relatives

import com.birbit.android.jobqueue.Params

import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.models.Relative
import fr.quanevia.ws.backend.services.relatives.ApiRelatives

class DeleteRelativeJob(private val relative: Relative) : RetryIfNoInternetConnexionJob(Params(1).persist().requireNetwork().groupBy("relative")) {

    override fun onRun() {
        ApiRelatives.delete(relative)
        val me = DaoUser.getMe()!!
        me.relativesCount = me.relativesCount!! - 1
        DaoUser.updateCurrentUser(me)
    }

}
