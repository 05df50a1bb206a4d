/*
 * Background job that sends locally stored preprod impressions once the device is connected. It
 * mirrors the main tracking worker but uses its own DAO, uploader and unique work name, so the two
 * queues never block each other. doWork reads up to 50 impressions at a time through
 * ImpressionDao2 and uploads them. It deletes each batch only after its upload has returned.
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
import dao.ImpressionDao2
import fr.quanevia.models.PreprodImpressions
import fr.quanevia.utils.CurrentUser

class ValidationUploadTrackingWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    override fun doWork(): ListenableWorker.Result {
        return try {
            // When no user is logged in, the job fails right away without touching stored
            // impressions.
            if (!CurrentUser.isLoggedIn()) return ListenableWorker.Result.failure()
            val tracker = ValidationTrackerHolder().tracker
            // Upload stored impressions in batches of 50 until none are left or an upload fails
            do {
                val impressions = tracker.loadLimited(50)
                if (impressions.isEmpty()) break

                try {
                    ValidationImpressionsUploader.uploadPreprodImpressions(PreprodImpressions(impressions))
                } catch (e: Throwable) {
                    // A failed upload is reported and stops draining, yet the job still reports
                    // success; that batch stays stored until a later run.
                    CrashReporter.recordException(e)
                    break
                }
                // Reached only after a successful upload. For example, 75 stored rows go out as 50
                // and then 25, and the third read comes back empty.
                tracker.deleteAll(impressions)
            } while (true)
            ListenableWorker.Result.success()
        } catch (e: Exception) {
            ListenableWorker.Result.failure()
        }
    }

    class ValidationTrackerHolder : KoinComponent {
        /**
         * Fetches the ImpressionDao2 from Koin lazily, the first time tracker is read.
         */
        private val trackerLazy = lazy(KoinPlatformTools.defaultLazyMode()) { getKoin().get<ImpressionDao2>(ImpressionDao2::class, null, null) }
        val tracker by trackerLazy
    }

    companion object {
        fun enqueue(context: Context) {
            val request = OneTimeWorkRequest.Builder(ValidationUploadTrackingWorker::class.java)
                    .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                    .build()
            // KEEP drops this request while unfinished work named "validation-upload-tracking"
            // exists, so at most one such job is pending at a time.
            WorkManager.getInstance(context).beginUniqueWork("validation-upload-tracking", ExistingWorkPolicy.KEEP, request).enqueue()
        }
    }
}
