package fr.quanevia.ws.backend.services.items

import android.content.Context
import androidx.work.E_2
import androidx.work.Worker
import androidx.work.WorkerParameters
import androidx.work.e_2
import androidx.work.i_2
import androidx.work.r_2
import androidx.work.t_2
import androidx.work.v_2
import crashreporting.CrashReporter
import dao.ImpressionDao2
import fr.quanevia.models.PreprodImpressions
import fr.quanevia.utils.CurrentUser

class ValidationUploadTrackingWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    override fun doWork(): r_2.a_2 {
        return try {
            // With no logged-in user, this returns the same result as the failure branch below.
            if (!CurrentUser.isLoggedIn()) return r_2.a_2.a()
            val tracker = ValidationTrackerHolder().tracker
            // Upload stored impressions in batches of 50 until none are left or an upload fails
            do {
                val impressions = tracker.loadLimited(50)
                if (impressions.isEmpty()) break

                try {
                    // If this upload throws, the batch is not deleted and the loop stops. The run
                    // still takes the success path.
                    ValidationImpressionsUploader.uploadPreprodImpressions(PreprodImpressions(impressions))
                } catch (e: Throwable) {
                    CrashReporter.recordException(e)
                    break
                }
                // Only the rows just sent are deleted, so nothing queued during the upload is
                // lost.
                tracker.deleteAll(impressions)
            } while (true)
            r_2.a_2.c()
        } catch (e: Exception) {
            r_2.a_2.a()
        }
    }

    class ValidationTrackerHolder : Ym.a_2 {
        private val trackerLazy = lazy(mn.b_2.b()) { getKoin().g().d().g<ImpressionDao2>(ImpressionDao2::class, null, null) }
        val tracker by trackerLazy
    }

    companion object {
        fun enqueue(context: Context) {
            val request = v_2.a_2(ValidationUploadTrackingWorker::class.java)
                    .i(e_2.a_2().b(t_2.CONNECTED).a())
                    .b()
            // This unique name keeps the work apart from "upload-tracking".
            E_2.f(context).a("validation-upload-tracking", i_2.KEEP, request).a()
        }
    }
}
