package com.syvinor.shake.internal

internal class ReportDataCollector(
    private val shakeReportGenerator: ShakeReportManager,
    private val invocationData: GeneratedReport,
) : CoroutineTask<Unit, Unit>() {
    override suspend fun execute(params: Unit?) {
        // Screenshot, recording and report are all included.
        val report = shakeReportGenerator.createReport()

        // Copies the video, screenshot and report into the shared invocation data.
        invocationData.video = report.video
        invocationData.screenshot = report.screenshot
        invocationData.report = report.report
    }
}
