/*
 * Gates validation impression uploads and worker scheduling behind one remote config flag. Each
 * method checks isRemoteFlagSet on its own call. When the flag is unset, the method returns
 * without uploading or enqueueing anything and gives the caller no signal that nothing happened.
 */
package app.maternity2

import android.app.Application
import repository.ValidationImpressionRepository
import fr.quanevia.common.data.dao.ValidationImpression
import fr.quanevia.common.domain.usecase.RemoteConfigUseCase
import fr.quanevia.ws.backend.services.items.ValidationUploadTrackingWorker

class ValidationImpressionUploader(
    private val application: Application,
    private val impressionRepository: ValidationImpressionRepository,
    private val remoteConfigUseCase: RemoteConfigUseCase
) {
    suspend fun uploadValidationImpression(impression: ValidationImpression) {
        if (remoteConfigUseCase.isRemoteFlagSet()) {
            impressionRepository.upload(impression)
        }
    }

    suspend fun uploadValidationImpressions(impressions: List<ValidationImpression>) {
        if (remoteConfigUseCase.isRemoteFlagSet()) {
            impressionRepository.uploadBatch(impressions)
        }
    }

    fun scheduleValidationUpload() {
        if (remoteConfigUseCase.isRemoteFlagSet()) {
            ValidationUploadTrackingWorker.enqueue(application)
        }
    }
}
