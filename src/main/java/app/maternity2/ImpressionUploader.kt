/*
 * Forwards impressions to the repository, one at a time or as a list, and separately enqueues an
 * upload tracking worker with the application. Saving and scheduling are independent calls, so
 * callers decide whether to schedule after saving.
 */
package app.maternity2

import android.app.Application
import app.content.domain.ImpressionRepository
import fr.quanevia.common.data.dao.Impression
import fr.quanevia.ws.backend.services.items.UploadTrackingWorker

class ImpressionUploader(
    private val application: Application,
    private val impressionRepository: ImpressionRepository
) {
    suspend fun uploadImpression(impression: Impression) {
        impressionRepository.saveImpression(impression)
    }

    suspend fun uploadImpressions(impressions: List<Impression>) {
        impressionRepository.saveImpressions(impressions)
    }

    fun scheduleUploadTracking() {
        UploadTrackingWorker.enqueue(application)
    }
}
