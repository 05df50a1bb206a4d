package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ShakeReport

/**
 * Takes the crash reports the kit makes (written from its callers): an app crash is kept on the
 * device with the latest automatic recording, to be sent on the next start; an error the app
 * hands over (Shake.handleError) opens the report screen for the user to describe it when the app
 * asks for crash descriptions, or is sent at once.
 */
internal class CrashReportHandler(
    private val dataCollector: DataCollector,
    private val deviceStateProvider: DeviceStateProvider,
    private val featureFlagProvider: FeatureFlagProvider,
    private val shakePromptManager: ShakePromptManager,
    private val shakeSessionController: ShakeSessionController,
    private val shakeReportPopulator: ShakeReportPopulator,
) {
    fun handleCrash(report: ShakeReport) {
        report.localVideo = report.localVideo ?: deviceStateProvider.latestVideoPath()
        dataCollector.save(report)
    }

    fun handleError(report: ShakeReport, screenshot: String) {
        if (ApiConfig.isAskForCrashDescription() && featureFlagProvider.isSessionActive()) {
            shakeSessionController.storeReport(screenshot, deviceStateProvider.latestVideoPath().orEmpty(), report)
        } else {
            report.localScreenshot = screenshot.ifEmpty { null }
            shakeReportPopulator.populate(report)
        }
    }
}
