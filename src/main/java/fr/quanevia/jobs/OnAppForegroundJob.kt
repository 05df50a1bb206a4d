package fr.quanevia.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.business.auth.jobs.SyncDeviceJob
import fr.quanevia.business.network.jobs.SyncUnreadClubsPostsJob
import fr.quanevia.business.notifications.jobs.SyncConfigurationsJob
import fr.quanevia.utils.FirebaseUtils
import fr.quanevia.utils.GeneralUtils

/**
 * Sync device, notification settings & unread clubs posts.
 * Reconnect all Firebase listeners.
 */
class OnAppForegroundJob : AbstractJob(Params(1).groupBy("on-app-lifecycle").singleInstanceBy("on-app-foreground")) {

    /**
     * Sync jobs are only queued here; each runs later on its own.
     */
    @Throws(Throwable::class)
    override fun onRun() {
        // update device
        JobMgr.getMgr().addJobInBackground(SyncDeviceJob())

        // update notification toggles
        JobMgr.getMgr().addJobInBackground(SyncConfigurationsJob())

        // load network unread counters:
        JobMgr.getMgr().addJobInBackground(SyncUnreadClubsPostsJob())

        // connect all Firebase listeners
        FirebaseUtils.goOnline()

        // reset push counters
        JobMgr.getMgr().addJobInBackground(ResetPushCounterJob())

        // sync user's notifications settings
        GeneralUtils.syncPushNotificationsEnabled()
    }
}
