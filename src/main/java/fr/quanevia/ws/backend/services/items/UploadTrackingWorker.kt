/*
 * Background job that sends locally stored impressions to the server once the device has a network
 * connection. enqueue schedules at most one pending job under a unique name. doWork then
 * repeatedly reads up to 50 impressions from a DAO resolved through Koin and sends them through
 * ImpressionsUploader. Each batch is deleted only after its upload returns, so a failed upload
 * leaves that batch stored for a later run.
 */
package fr.quanevia.ws.backend.services.items

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import org.koin.core.component.KoinComponent
import org.koin.mp.KoinPlatformTools
import androidx.work.WorkerParameters
import crashreporting.CrashReporter
import dao.ImpressionDao
import fr.quanevia.models.Impressions
import fr.quanevia.utils.CurrentUser

class UploadTrackingWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    override fun doWork(): ListenableWorker.Result {
        return try {
            // Without a logged-in user the job ends as failed before anything is read.
            if (!CurrentUser.isLoggedIn()) return ListenableWorker.Result.failure()
            val tracker = UploadTrackerHolder().tracker
            // Upload stored impressions in batches of 50 until none are left or an upload fails
            do {
                val impressions = tracker.getRecent(50)
                if (impressions.isEmpty()) break

                try {
                    ImpressionsUploader.uploadImpressions(Impressions(impressions))
                } catch (e: Throwable) {
                    // An upload error is reported and ends the loop, but the job still returns
                    // success; the unsent batch stays stored.
                    CrashReporter.recordException(e)
                    break
                }
                // Runs only after a successful upload. For example, 120 stored rows are sent as
                // 50, 50 and 20, and the next read is empty.
                tracker.deleteAll(impressions)
            } while (true)
            ListenableWorker.Result.success()
        } catch (e: Exception) {
            ListenableWorker.Result.failure()
        }
    }

    class UploadTrackerHolder : KoinComponent {
        /**
         * Resolves the ImpressionDao from Koin only when tracker is first read.
         */
        private val trackerLazy = lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get<ImpressionDao>(ImpressionDao::class, null, null) }
        val tracker by trackerLazy
    }

    companion object {
        fun enqueue(context: Context) {
            val request = OneTimeWorkRequest.Builder(UploadTrackingWorker::class.java)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .build()
            // With KEEP, a new request is ignored while unfinished work with this name exists, so
            // repeated calls never stack up extra jobs.
            WorkManager.getInstance(context).beginUniqueWork("upload-tracking", ExistingWorkPolicy.KEEP, request).enqueue()
        }
    }
}
