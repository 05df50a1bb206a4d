package com.syvinor.shake

import com.syvinor.shake.theme.ShakeTheme

/**
 * The kit's settings for every report (written from its callers: Shake.getReportConfiguration
 * returns the one ApiConfig holds; ShakeThemeLoader reads its theme, and with no theme set the
 * kit's own resources apply).
 */
class ShakeGlobalReportConfiguration {
    var theme: ShakeTheme? = null

    /** Whether the screens the user opens are kept in the report's activity history. */
    var isEnableActivityHistory: Boolean = true

    var isEnableBlackBox: Boolean = true

    /** Whether a report made from the Shake screen starts with a screenshot. */
    var isScreenshotIncluded: Boolean = true

    var isConsoleLogsEnabled: Boolean = false

    var isScreenRecordingEnabled: Boolean = false

    var isAutoVideoRecording: Boolean = false

    var isInvokeShakeOnScreenshot: Boolean = false

    /** The screen a screenshot opens. */
    var defaultScreen: ShakeScreen = ShakeScreen.NEW

    /** Told each time the Shake screen opens. */
    var shakeOpenListener: ShakeOpenListener? = null
}
