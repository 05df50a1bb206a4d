/*
 * At construction, applies the trying flag and date to the stored current user and posts
 * IsTryingUpdateEvent. When the job runs, it sends both values to the server.
 */
package fr.quanevia.jobs.user

import com.birbit.android.jobqueue.Params
import fr.quanevia.dao.DaoUser
import fr.quanevia.extensions.views.DateUtils
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.ws.backend.services.profile.ApiUser
import org.greenrobot.eventbus.EventBus

class UpdateIsTryingJob(private val isTrying: Boolean, private val isTryingDate: Long?) :
        RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist().groupBy("sync-is-trying")) {

    init {
        DaoUser.getMe().isTrying = isTrying
        DaoUser.getMe().isTryingDate = isTryingDate
        DaoUser.updateCurrentUser(DaoUser.getMe())
        EventBus.getDefault().post(IsTryingUpdateEvent(isTrying))
    }

    override fun onRun() {
        val map = HashMap<String, String>()
        map["is_trying"] = if (isTrying) "true" else "false"
        // The date is held in seconds and is sent only when set. For example, 1000 is passed to
        // formatting as 1000000.
        if(isTryingDate != null) {
            map["trying_date"] = DateUtils.formatToDate(isTryingDate * 1000)
        }
        ApiUser.updateUser(map)
    }
}
