/*
 * Saves impressions by handing them straight to ImpressionDao, either as a batch through insertAll
 * or one at a time through insert.
 */
package app.content.repository

import app.content.domain.ImpressionRepository
import dao.ImpressionDao
import fr.quanevia.common.data.dao.Impression

class ImpressionRepositoryImpl(
    private val impressionDao: ImpressionDao
) : ImpressionRepository {

    override suspend fun saveImpressions(impressions: List<Impression>) {
        impressionDao.insertAll(impressions)
    }

    override suspend fun saveImpression(impression: Impression) {
        impressionDao.insert(impression)
    }
}
