package fr.quanevia.jobs

import com.birbit.android.jobqueue.Params

import fr.quanevia.analytics.Analytics
import fr.quanevia.utils.FirebaseUtils

/**
 * Notifies analytics that the app went to background.
 * Disconnect all Firebase listeners.
 */
class OnAppBackgroundJob : AbstractJob(Params(1).groupBy("on-app-lifecycle").singleInstanceBy("on-app-background")) {

    /**
     * Shares the lifecycle group with the foreground job, so the two never run at the same time.
     */
    @Throws(Throwable::class)
    override fun onRun() {
        Analytics.mgr.background()
        FirebaseUtils.goOffline()
    }
}
