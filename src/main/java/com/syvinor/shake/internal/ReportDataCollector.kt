package com.syvinor.shake.internal

internal class ReportDataCollector(
    private val shakeReportGenerator: ReportBuilder,
    private val invocationData: GeneratedReport,
) : CoroutineTask<Unit, Unit>() {
    override suspend fun execute(params: Unit?) {
        // Private data is included and uploads are not skipped.
        val report = shakeReportGenerator.createReport(
            excludePrivateData = false,
            withoutUploads = false,
        )

        // Copies metadata, attachments and logs from the report into the shared invocation data.
        invocationData.setMetadata(report.metadata)
        invocationData.setAttachments(report.attachments)
        invocationData.setLogs(report.logs)
    }
}
