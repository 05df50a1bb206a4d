package app.content.domain

import fr.quanevia.common.data.dao.Impression

/** Keeps impressions on the device until UploadTrackingWorker sends them. */
interface ImpressionRepository {
    suspend fun saveImpressions(impressions: List<Impression>)
    suspend fun saveImpression(impression: Impression)
}
