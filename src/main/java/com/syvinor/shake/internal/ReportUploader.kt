package com.syvinor.shake.internal

import android.content.Context
import com.google.gson.JsonParser
import com.syvinor.shake.internal.domain.models.ShakeReport
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors

/**
 * Sends reports to the kit's server. A report is kept in the pending list (saved in the kit's
 * preferences) until the server has taken it, so a report made offline goes out on the next
 * syncReports() (ConnectivityReceiver calls it when the device connects again). Crash reports go
 * to the crash endpoint, the others to issue tracking (after their screenshot, sent to the files
 * endpoint), whose answer carries the ticket id.
 * Uploads run one at a time off the calling thread.
 */
internal class ReportUploader(
    private val context: Context,
    private val api: ShakeApi,
    private val tickets: TicketRepository,
) {
    val pendingReports: CopyOnWriteArrayList<ShakeReport> =
        PrefsListStorage.load(context, KEY_PENDING_REPORTS, ShakeReport::class.java)

    private val executor = Executors.newSingleThreadExecutor()

    fun sendReport(report: ShakeReport, callback: ReportCallback?) {
        pendingReports.add(report)
        savePending()
        executor.execute { upload(report, callback) }
    }

    fun syncReports() {
        pendingReports.forEach { report -> executor.execute { upload(report, null) } }
    }

    private fun upload(report: ShakeReport, callback: ReportCallback?) {
        // A report already taken by an earlier upload (sync and send racing) is not sent twice.
        if (!pendingReports.contains(report)) return
        val result = post(report)
        if (result.successful) {
            pendingReports.remove(report)
            savePending()
            callback?.onTicketSent(result.id)
        } else {
            callback?.onFailure()
        }
    }

    private fun post(report: ShakeReport): ReportUploadResult = try {
        // A feedback report's screenshot goes up first, once; the report carries its URL.
        val screenshot = report.localScreenshot?.let { File(it) }?.takeIf { !report.isCrashReport && report.screenshotUrl == null && it.isFile }
        screenshot?.let { report.screenshotUrl = tickets.uploadFeedbackFile(it).execute().body()?.url }
        val call = if (report.isCrashReport) api.postCrashReport(report) else api.postIssueTrackingReport(report)
        val response = call.execute()
        val body = response.body()?.string()
        val id = body?.takeIf { it.isNotBlank() }
            ?.let { JsonParser.parseString(it).asJsonObject.get("id")?.takeIf { v -> !v.isJsonNull }?.asString }
        ReportUploadResult(response.isSuccessful, id.orEmpty())
    } catch (e: Exception) {
        ReportUploadResult(false, "")
    }

    private fun savePending() {
        PrefsListStorage.save(context, ArrayList(pendingReports), KEY_PENDING_REPORTS)
        uploadStatus?.toggle()
    }

    companion object {
        private const val KEY_PENDING_REPORTS = "KEY_PENDING_REPORTS"

        /** Changes each time the pending list changes (the kit's pending-ticket list listens). */
        @JvmField
        var uploadStatus: ObservableFlag? = null
    }
}
