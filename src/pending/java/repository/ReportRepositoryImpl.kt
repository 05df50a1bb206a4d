package repository

import domain.ReportRepository
import service.ApiService

class ReportRepositoryImpl(private val service: ApiService) : ReportRepository {
    /**
     * Passes the comment id straight to the service.
     */
    override suspend fun reportComment(id: String) {
        service.reportComment(id)
    }
}
