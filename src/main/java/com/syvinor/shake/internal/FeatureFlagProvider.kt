package com.syvinor.shake.internal

import com.syvinor.shake.ShakeScreen

/**
 * The kit's on/off switches as its services read them (written from its callers): each one reads
 * the report configuration that Shake.getReportConfiguration hands out, so a change there applies
 * to the next event.
 */
internal class FeatureFlagProvider {
    fun isActivityTrackingEnabled(): Boolean = ApiConfig.getReportConfiguration().isEnableActivityHistory

    fun isBlackBoxEnabled(): Boolean = ApiConfig.getReportConfiguration().isEnableBlackBox

    /** The screen a screenshot invocation opens. */
    val currentScreen: ShakeScreen get() = ApiConfig.getReportConfiguration().defaultScreen

    /** The kit is started, so a session can open. */
    fun isSessionActive(): Boolean = ApiConfig.isStarted()

    fun isFeedbackEnabled(): Boolean = ApiConfig.isUserFeedbackEnabled()

    /** The server refused the app (archived app or invalid key): nothing is recorded or sent. */
    fun isReportingBlocked(): Boolean = ApiConfig.isLocked()

    fun isReportingEnabled(): Boolean = isFeedbackEnabled()

    fun isShakeEnabled(): Boolean = isFeedbackEnabled() && !isReportingBlocked()

    fun isShakeDisabled(): Boolean = !isShakeEnabled()

    fun isDebugMode(): Boolean = ShakeLogger.isDebugEnabled()

    fun isScreenRecordingEnabled(): Boolean = ApiConfig.getReportConfiguration().isScreenRecordingEnabled

    fun isRecordingEnabled(): Boolean = isScreenRecordingEnabled()

    /** Recording runs all the time (auto) rather than from the Shake screen (in-app). */
    fun isAutoRecordingEnabled(): Boolean = ApiConfig.getReportConfiguration().isAutoVideoRecording

    fun isInAppRecordingEnabled(): Boolean = !isAutoRecordingEnabled()

    fun isRecordingBlocked(): Boolean = isReportingBlocked()

    fun isScreenshotWatchEnabled(): Boolean = ApiConfig.getReportConfiguration().isInvokeShakeOnScreenshot

    fun isReportInProgress(): Boolean = ShakeState.isReportInProgress

    fun isAttachmentUploading(): Boolean = ShakeState.isAttachmentUploading
}
