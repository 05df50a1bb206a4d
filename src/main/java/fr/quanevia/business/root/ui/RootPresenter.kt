package fr.quanevia.business.root.ui

import fr.quanevia.business.notifications.jobs.SyncConfigurationsJob
import fr.quanevia.jobs.JobMgr
import fr.quanevia.utils.AppPreferences
import fr.quanevia.ws.backend.services.notifications.ApiNotifications
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

/**
 * RootActivity's presenter: the notification badge and the first refusal on back.
 */
class RootPresenter(private val activity: RootActivity) {

    /**
     * The badge is cleared at once; the backend marks every notification read, then the counters are synced again.
     */
    fun resetBadge() {
        AppPreferences.unreadNotifications = 0
        activity.hideBadgeNotification()
        Completable.fromAction { ApiNotifications.readAll() }
            .subscribeOn(Schedulers.io())
            .subscribe({ JobMgr.getMgr().addJobInBackground(SyncConfigurationsJob()) }, {})
    }

    /** Nothing on the root screen takes back before its tabs do. */
    fun back(): Boolean = false
}
