package fr.quanevia.business.notifications.jobs

import com.birbit.android.jobqueue.Params
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.services.profile.ApiUser

/**
 * Fetches the user's configuration (me/config: the unread counters and the blacklist state) and keeps it in
 * AppPreferences, where the badges and the account gate read it. Queued on foreground, on RootActivity's resume and
 * after a badge reset; single instance, so repeated requests run once.
 */
class SyncConfigurationsJob : RetryIfNoInternetConnexionJob(
    Params(1).requireNetwork().groupBy("configurations").singleInstanceBy("sync-configurations")
) {

    override fun onRun() {
        if (!SessionUtils.isSignedIn()) return
        val config = ApiUser.getConfig()
        AppPreferences.setUnreadDemands(config.unreadDemandsCount)
        AppPreferences.setUnreadClubsPosts(config.unreadClubsPostsCount)
        AppPreferences.unreadNotifications = config.unreadNotificationsCount
        AppPreferences.setBlacklistedInfo(config.isBlacklisted, config.blacklistedUntil)
    }
}
