/*
 * Builds automatic reports in the background and uploads them one at a time. sendReport checks the
 * configuration and feature flags on the caller's thread, then launches on a Default-dispatcher
 * scope where a mutex serializes the work. Inside it, attachments from both data sources are
 * merged, the generator creates the report, the configuration decides which screenshot, video,
 * black box and activity-history data stay, and the uploader's callback is turned into a suspended
 * Boolean. On success, if asked, a dialog is shown on the main thread for the current activity.
 */
package com.syvinor.shake.internal

import android.app.Activity
import com.syvinor.shake.ShakeReportConfiguration
import com.syvinor.shake.internal.domain.models.CustomField
import com.syvinor.shake.internal.domain.models.ShakeReport
import com.syvinor.shake.report.ReportType
import com.syvinor.shake.report.ShakeFile
import com.syvinor.shake.report.ShakeReportData
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * A class responsible for generating and sending silent reports.
 */
internal class ShakeReportSender(
    private val screenProvider: ActivityReference,
    private val featureFlagProvider: FeatureFlagProvider,
    private val reportManager: ReportUploader,
    private val lifecycleObserver: ShakePromptManager,
    private val shakeReportGenerator: ShakeReportManager,
    private val screenRecordingManager: ScreenRecordingManager,
) {

    /**
     * The scope is private and not cancelled in this class, so a launched send outlives the call
     * that started it.
     */
    private val scope = CoroutineScope(Dispatchers.Default)

    // Ensures that only one report is being sent at a time.
    private val mutex = Mutex()

    fun sendReport(
        title: String?,
        metaData: ShakeReportData?,
        inAppStepsData: ShakeReportData?,
        configuration: ShakeReportConfiguration?,
    ) {
        // A null configuration, blocked reporting or disabled reporting returns before anything is
        // launched, so no report is built or queued.
        if (configuration == null) {
            return
        }
        if (featureFlagProvider.isReportingBlocked()) {
            return
        }
        if (!featureFlagProvider.isReportingEnabled()) {
            return
        }

        scope.launch {
            // The lock is held through report creation and the whole upload, so a second call
            // waits until the first upload's callback resumes.
            mutex.withLock {
                val attachedFiles = mergeAttachments(inAppStepsData, metaData)
                val report = shakeReportGenerator.createReport(
                    configuration.screenshot,
                    configuration.video,
                    true,
                    attachedFiles,
                    ReportType.AUTOMATIC,
                )

                if (featureFlagProvider.isScreenRecordingEnabled()) {
                    screenRecordingManager.requestInAppPermission()
                }

                val screenshotPath = report.screenshot
                val videoPath = report.video
                // If the generator yields no report object, the launch ends here with no upload
                // and no log.
                val shakeReport = report.report?.apply {
                    // The custom fields are replaced by a single title entry; a null title becomes
                    // an empty string.
                    this.customFields = mutableListOf(CustomField("title", "Title", title.orEmpty()))
                    if (configuration.screenshot) {
                        this.localScreenshot = screenshotPath
                    }
                    if (configuration.video) {
                        this.localVideo = videoPath
                    }
                    if (!configuration.blackBoxData) {
                        this.blackBox = null
                    }
                    if (!configuration.activityHistoryData) {
                        this.activityHistory = null
                    }
                } ?: return@launch

                val success = uploadReport(shakeReport)

                if (success) {
                    if (configuration.showReportSentMessage) {
                        // If no activity is currently held, the sent dialog is skipped.
                        val activity = screenProvider.getActivityRef()?.get() as? Activity
                        activity?.let {
                            // The surrounding coroutine runs on Default, so the dialog call is
                            // switched to the main thread.
                            withContext(Dispatchers.Main) {
                                lifecycleObserver.showTicketDialog(it)
                            }
                        }
                    }
                } else {
                    ShakeLogger.logDebug("Failed uploading silent report")
                }
            }
        }
    }

    private fun mergeAttachments(
        newData: ShakeReportData?,
        cachedData: ShakeReportData?,
    ): ShakeReportData {
        // Files from newData come first, then cachedData; a null source adds nothing, so two nulls
        // give an empty list. sendReport passes the in-app steps data as newData and the metadata
        // as cachedData.
        val newDataAttachedFiles = newData?.attachedFiles()
        val cachedDataAttachedFiles = cachedData?.attachedFiles()
        val joinedList = mutableListOf<ShakeFile>().apply {
            newDataAttachedFiles?.let { addAll(it) }
            cachedDataAttachedFiles?.let { addAll(it) }
        }
        return object : ShakeReportData {
            override fun attachedFiles(): List<ShakeFile> = joinedList
        }
    }

    /**
     * The coroutine resumes only when the uploader calls back, so the mutex stays held until one
     * callback method runs; resuming twice would throw IllegalStateException.
     */
    private suspend fun uploadReport(report: ShakeReport): Boolean = suspendCoroutine { continuation ->
        reportManager.sendReport(report, ReportUploadCallback(continuation))
    }

    private class ReportUploadCallback(private val continuation: Continuation<Boolean>) : ReportCallback {

        /**
         * The ticket id is not used; sendReport only needs success or failure.
         */
        override fun onTicketSent(ticketId: String) {
            continuation.resume(true)
        }

        override fun onFailure() = continuation.resume(false)
    }
}
