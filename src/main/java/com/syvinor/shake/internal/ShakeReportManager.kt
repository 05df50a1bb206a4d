/*
 * Builds an InvocationData by running up to three independent jobs at the same time on the IO
 * dispatcher. The jobs stop the screen recording and wait for its path, screenshot the current
 * activity, and build a report from metadata. A false flag skips its job, and that slot is then
 * null. The recording job turns a callback API into a suspend call.
 */
package com.syvinor.shake.internal

import android.app.Activity
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ReportType
import com.syvinor.shake.report.ShakeReportData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

internal class ShakeReportManager(
    private val screenProvider: ActivityReference,
    private val screenshotCapture: ScreenshotTaker,
    private val screenRecordingManager: ScreenRecordingManager,
    private val shakeReportBuilder: ReportBuilder
) {

    suspend fun createReport(
        includeScreenName: Boolean = true,
        includeRecording: Boolean = true,
        includeReport: Boolean = true,
        data: ShakeReportData = MetadataStore.getShakeReportData(),
        type: ReportType = ReportType.MANUAL

    ): InvocationData {
        // All three async children run in parallel inside this scope. If any one throws, the
        // others are cancelled and createReport rethrows the error.
        return withContext(Dispatchers.IO) {


            val recordingDeferred = async {
                if (includeRecording) {
                    awaitRecordingPath()
                } else {
                    null
                }
            }

            val screenshotDeferred = async {
                if (includeScreenName) {
                    resolveScreenName()
                } else {
                    null
                }
            }

            val reportDeferred = async {
                if (includeReport) {
                    buildReport(data, type)
                }else{
                    null
                }
            }

            // The order of these awaits only decides when results are read, not when the work
            // runs, because all three jobs are already started.
            val recordingPath = recordingDeferred.await()
            val screenshotPath = screenshotDeferred.await()
            val report = reportDeferred.await()

            InvocationData(report,
                screenshotPath,
                recordingPath,
                false)

        }

    }

    // Suspends until the recording manager hands back the result of stopping the recording.
    private suspend fun awaitRecordingPath(): String? =
        suspendCoroutine { continuation ->
            screenRecordingManager.stopRecording(object : RecordingCallback {
                override fun onResult(result: String?) {
                    // A continuation can be resumed only once, so a second onResult call from the
                    // manager would throw IllegalStateException.
                    continuation.resume(result)
                }
            })
        }

    private fun resolveScreenName(): String? {
        // Yields null without a screenshot when no reference is held, the referent was cleared, or
        // it is not an Activity.
        val activity = screenProvider.activityRef?.get() as? Activity ?: return null
        return screenshotCapture.takeScreenshot(activity)
    }

    private fun buildReport(data: ShakeReportData, type: ReportType): ShakeReport {
        return shakeReportBuilder.forData(data).withType(type).build()
    }
}
