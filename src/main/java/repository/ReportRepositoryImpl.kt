/*
 * Reports a comment by passing its id straight to ChatRepositorySource.
 */
package repository

import domain.ReportRepository
import repository.source.ChatRepositorySource

class ReportRepositoryImpl(private val service: ChatRepositorySource) : ReportRepository {
    override suspend fun reportComment(id: String) {
        service.reportComment(id)
    }
}
