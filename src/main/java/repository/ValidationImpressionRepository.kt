package repository

import fr.quanevia.common.data.dao.ValidationImpression

/** Keeps validation impressions on the device until ValidationUploadTrackingWorker sends them. */
interface ValidationImpressionRepository {
    suspend fun upload(impression: ValidationImpression)
    suspend fun uploadBatch(impressions: List<ValidationImpression>)
}
