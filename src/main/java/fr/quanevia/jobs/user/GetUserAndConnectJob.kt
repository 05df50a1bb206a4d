/*
 * Fetches the profile for the session uid, stores it as the current user, saves its uid back to
 * the session, queues a relatives sync and posts ConnectedEvent. If the job is cancelled,
 * ConnectionErrorEvent is posted instead.
 */
package fr.quanevia.jobs.user

import com.birbit.android.jobqueue.Params
import fr.quanevia.business.auth.events.ConnectedEvent
import fr.quanevia.business.auth.events.ConnectionErrorEvent
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.services.profile.ApiUser
import org.greenrobot.eventbus.EventBus

class GetUserAndConnectJob : RetryIfNoInternetConnexionJob(Params(1).singleInstanceBy("get-user-and-connect")) {

    override fun onRun() {
        val daoUser = ApiUser.getOtherUser(SessionUtils.getUid())
        DaoUser.updateCurrentUser(daoUser)
        SessionUtils.setUid(daoUser.uid)
        // The relatives sync is queued only after the uid is saved, because SyncRelativesJob reads
        // that uid when it runs.
        JobMgr.getMgr().addJobInBackground(SyncRelativesJob())
        EventBus.getDefault().post(ConnectedEvent())
    }

    override fun onCancel(cancelReason: Int, throwable: Throwable?) {
        EventBus.getDefault().post(ConnectionErrorEvent())
    }
}
