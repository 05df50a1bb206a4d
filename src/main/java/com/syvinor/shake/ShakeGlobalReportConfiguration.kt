package com.syvinor.shake

import com.syvinor.shake.actions.ShakeHomeAction
import com.syvinor.shake.form.ShakeForm
import com.syvinor.shake.internal.ShakeDefaults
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

    /** The home screen's line under its title: a string resource, or the text itself when set. */
    var homeSubtitle: Int? = null
    var homeSubtitleValue: String? = null

    /** The actions of the home screen's panel, in order (the kit's new-ticket and chat actions unless the app sets others). */
    var homeActions: ArrayList<ShakeHomeAction>? = ShakeDefaults.createDefaultHomeActions()

    /** The report screen's form (the kit's ticket type, description, inspect button and attachments unless the app sets another). */
    var shakeForm: ShakeForm = ShakeDefaults.createFeedbackForm()

    /** Told when the user sends a report from the kit's screen. */
    var shakeSubmitListener: ShakeSubmitListener? = null

    /** Told when the user closes the kit's screen. */
    var shakeDismissListener: ShakeDismissListener? = null
}
