package fr.quanevia.business.notifications.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.utils.AppPreferences
import fr.quanevia.ws.backend.services.follow.ApiFollow

/**
 * Marks every follow demand read once the member leaves the notification center: the local count drops at once, the
 * backend is told, then the configurations that carry the counts are synced again.
 */
class DemandsReadJob : RetryIfNoInternetConnexionJob(Params(1).persist().groupBy("demands").singleInstanceBy("read-demands")) {

    override fun onAdded() {
        super.onAdded()
        AppPreferences.setUnreadDemands(0)
    }

    override fun onRun() {
        ApiFollow.readAllDemands()
        JobMgr.getMgr().addJobInBackground(SyncConfigurationsJob())
    }
}
