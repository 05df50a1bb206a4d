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
import dao.ImpressionDao
import fr.quanevia.models.Impressions
import fr.quanevia.utils.CurrentUser

class UploadTrackingWorker(context: Context, workerParameters: WorkerParameters) : Worker(context, workerParameters) {

    override fun doWork(): r_2.a_2 {
        return try {
            // With no logged-in user, this returns the same result as the failure branch below.
            if (!CurrentUser.isLoggedIn()) return r_2.a_2.a()
            val tracker = UploadTrackerHolder().tracker
            // Upload stored impressions in batches of 50 until none are left or an upload fails
            do {
                val impressions = tracker.getRecent(50)
                if (impressions.isEmpty()) break

                try {
                    // A failed batch stays stored because deletion only runs after the upload
                    // succeeds. The next run sends it again.
                    ImpressionsUploader.uploadImpressions(Impressions(impressions))
                } catch (e: Throwable) {
                    CrashReporter.recordException(e)
                    break
                }
                // Only the rows just uploaded are removed, so rows stored during the upload stay
                // for the next batch.
                tracker.deleteAll(impressions)
            } while (true)
            r_2.a_2.c()
        } catch (e: Exception) {
            r_2.a_2.a()
        }
    }

    class UploadTrackerHolder : Ym.a_2 {
        private val trackerLazy = lazy(mn.b_2.b()) { getKoin().g().d().g<ImpressionDao>(ImpressionDao::class, null, null) }
        val tracker by trackerLazy
    }

    companion object {
        fun enqueue(context: Context) {
            val request = v_2.a_2(UploadTrackingWorker::class.java)
                    .i(e_2.a_2().b(t_2.CONNECTED).a())
                    .b()
            // The unique name keys this work. It must stay different from
            // "validation-upload-tracking" so the two queues never collide.
            E_2.f(context).a("upload-tracking", i_2.KEEP, request).a()
        }
    }
}
