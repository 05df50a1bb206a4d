/*
 * Implements ValidationImpressionRepository by handing each call to ImpressionDao2: upload inserts
 * one impression and uploadBatch inserts the whole list.
 */
package app.content.repository

import dao.ImpressionDao2
import fr.quanevia.common.data.dao.ValidationImpression
import repository.ValidationImpressionRepository

/** Writes go straight to the validation impression table. */
class ValidationImpressionRepositoryImpl(
    private val impressionDao: ImpressionDao2
) : ValidationImpressionRepository {

    override suspend fun upload(impression: ValidationImpression) {
        impressionDao.insert(impression)
    }

    override suspend fun uploadBatch(impressions: List<ValidationImpression>) {
        // The list goes to insertAll in a single call instead of one insert per item.
        impressionDao.insertAll(impressions)
    }
}
