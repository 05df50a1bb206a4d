package domain

/** Reports a comment to the moderation (repository.ReportRepositoryImpl, over ChatRepositorySource). */
interface ReportRepository {
    suspend fun reportComment(id: String)
}
