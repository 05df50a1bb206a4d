/*
 * Sends a content report through the report service as a string form. The optional description is
 * added only when it is non-null and non-empty.
 */
package app.reporting

import api.ReportService
import reporting.ReportRepository

internal class ContentReporter(
    private val service: ReportService
) : ReportRepository {

    override suspend fun report(
        reportedId: String,
        reportedClass: String,
        reason: String,
        description: String?
    ) {
        val form = HashMap<String, String>()
        form["reported_id"] = reportedId
        form["reported_class"] = reportedClass
        form["reason"] = reason

        if (!description.isNullOrEmpty()) {
            form["description"] = description
        }

        service.sendReport(form)
    }

}
