package reporting

/**
 * Sends a report on a post, a comment or a user to the moderation (`POST reports`); implemented
 * by app.reporting.ContentReporter, used by ReportModelUseCase.
 */
interface ReportRepository {
    suspend fun report(
        reportedId: String,
        reportedClass: String,
        reason: String,
        description: String?
    )
}
