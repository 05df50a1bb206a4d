/*
 * Compares the system notification setting with the opt-in value the server last had. When they
 * differ, or the server value is null, it records the change in analytics and sends push_opt_in as
 * "true" or "false".
 */
package fr.quanevia.jobs.user

import androidx.core.app.NotificationManagerCompat
import com.birbit.android.jobqueue.Params
import com.google.common.collect.ImmutableMap
import fr.quanevia.analytics.trackers.PushNotificationAuthorizationStatusChangedTracker
import fr.quanevia.jobs.RetryIfNoInternetConnexionJob
import fr.quanevia.utils.AppPreferences
import fr.quanevia.ws.backend.services.profile.ApiUser

class SyncPushOptInJob(private val current: Boolean?) : RetryIfNoInternetConnexionJob(Params(1).requireNetwork().persist().groupBy("sync-push-opt-in")) {

    override fun onRun() {
        val notificationManager = NotificationManagerCompat.from(applicationContext)

        if (current == null || current != notificationManager.areNotificationsEnabled()) {
            // The second argument is true only when a previous server value existed and the
            // first-status-change preference is set.
            PushNotificationAuthorizationStatusChangedTracker(notificationManager.areNotificationsEnabled(), current != null && AppPreferences.isFirstNotificationStatusChanged())
            if (notificationManager.areNotificationsEnabled()) {
                ApiUser.updateUser(ImmutableMap.of("push_opt_in", "true"))
            } else {
                ApiUser.updateUser(ImmutableMap.of("push_opt_in", "false"))
            }
        }
    }

}
