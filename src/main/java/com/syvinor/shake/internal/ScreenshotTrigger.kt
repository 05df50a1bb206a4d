/*
 * Routes a screenshot invocation to the session controller, but only while shake is enabled: the
 * HOME screen resets the session, CHAT starts the report flow, and any other screen prepares a
 * report.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.ShakeScreen

internal class ScreenshotTrigger(
    private val featureFlagProvider: FeatureFlagProvider,
    private val shakeReportOpener: ShakeSessionController,
) {

    fun onScreenshotInvoked() {
        if (featureFlagProvider.isShakeEnabled()) {
            ShakeLogger.logDebug("Screenshot invocation")

            when (featureFlagProvider.currentScreen) {
                ShakeScreen.HOME -> shakeReportOpener.reset()
                ShakeScreen.CHAT -> shakeReportOpener.startReportFlow()
                else -> {
                    val isScreenRecordingEnabled = featureFlagProvider.isRecordingEnabled()
                    // Screenshot and logs are always requested here; only recording follows the
                    // flag.
                    shakeReportOpener.prepareReport(isScreenRecordingEnabled, true, true)
                }
            }
        }
    }
}
