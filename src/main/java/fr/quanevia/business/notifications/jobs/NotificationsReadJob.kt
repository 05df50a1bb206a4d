package fr.quanevia.business.notifications.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.utils.AppPreferences
import fr.quanevia.ws.backend.services.notifications.ApiNotifications

/**
 * Marks every notification read once the member leaves the notification center: the local count drops at once, the
 * backend is told, then the configurations that carry the counts are synced again.
 */
class NotificationsReadJob : RetryIfNoInternetConnexionJob(Params(1).persist().groupBy("notifications").singleInstanceBy("read-notifications")) {

    override fun onAdded() {
        super.onAdded()
        AppPreferences.unreadNotifications = 0
    }

    override fun onRun() {
        ApiNotifications.readAll()
        JobMgr.getMgr().addJobInBackground(SyncConfigurationsJob())
    }
}
