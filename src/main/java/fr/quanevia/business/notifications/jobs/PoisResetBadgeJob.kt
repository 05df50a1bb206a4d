package fr.quanevia.business.notifications.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.ws.backend.services.pois.ApiPOIs

/**
 * Asks the backend to reset the places badge once the map is opened, then syncs the configurations that carry it.
 */
class PoisResetBadgeJob : RetryIfNoInternetConnexionJob(Params(1).persist().groupBy("pois").singleInstanceBy("read-pois").requireNetwork()) {

    override fun onRun() {
        ApiPOIs.resetBadge()
        JobMgr.getMgr().addJobInBackground(SyncConfigurationsJob())
    }
}
