/*
 * Refreshes the badge overview in the background while a user is logged in. The companion's
 * enqueue schedules one run under a fixed unique name that needs a connected network. doWork
 * checks login first, then runs the refresh through a BadgeService that Koin resolves, blocking
 * the worker thread until the refresh returns.
 */
package fr.quanevia.jobs

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.ListenableWorker.Result
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.notifications.domain.BadgeService
import fr.quanevia.utils.CurrentUser
import kotlinx.coroutines.runBlocking
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class OnAppForegroundWorker(
    context: Context,
    workerParameters: WorkerParameters
) : Worker(context, workerParameters) {

    // Resolves the BadgeService from Koin for the worker
    private class BadgeServiceHolder : KoinComponent {
        /**
         * The lookup is lazy: Koin resolves the service on first access, once per holder instance.
         */
        private val lazyService: BadgeService by inject()

        fun getService(): BadgeService = lazyService
    }

    /**
     * A logged-out user gets success without touching the service. Any exception becomes failure,
     * which WorkManager does not retry.
     */
    override fun doWork(): Result = if (!CurrentUser.isLoggedIn()) Result.success() else try {
            runBlocking {
                BadgeServiceHolder().getService().refreshOverview()
            }
            Result.success()
        } catch (e: Exception) {
            Result.failure()
        }

    companion object {
        fun enqueue(context: Context) {
            val request = OneTimeWorkRequest.Builder(OnAppForegroundWorker::class.java)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
                .build()

            // With KEEP, a call made while this unique work is still pending or running is
            // ignored, so repeated calls do not stack refreshes.
            WorkManager.getInstance(context)
                .beginUniqueWork("on-app-foreground", ExistingWorkPolicy.KEEP, request)
                .enqueue()
        }
    }
}
