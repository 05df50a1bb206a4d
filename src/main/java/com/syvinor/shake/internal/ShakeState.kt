package com.syvinor.shake.internal

import android.app.Application
import com.syvinor.shake.ShakeGlobalReportConfiguration

/**
 * The kit's running state (written from its callers; ShakeThemeLoader reads the configuration
 * through it).
 */
internal object ShakeState {
    @JvmStatic
    fun getConfiguration(): ShakeGlobalReportConfiguration = ApiConfig.getReportConfiguration()

    /** The app, as Shake.start keeps it in ApiConfig. */
    @JvmStatic
    fun getApplication(): Application = ApiConfig.getApplication()

    @JvmStatic
    fun getApiKey(): String? = ApiConfig.getApiKey()

    /** Set when the kit's server answers 404 for the app: requests stop until the app starts again. */
    @JvmStatic
    var isArchived: Boolean = false

    /** Set when the kit's server refuses the API key (401): requests stop until the app starts again. */
    @JvmStatic
    var isInvalid: Boolean = false

    /** Set when the kit's screen was closed. */
    @JvmStatic
    var isClosed: Boolean = false

    /** Set while the kit is being invoked (shake, screenshot) and cleared when its screen opens. */
    @JvmStatic
    var isInvoked: Boolean = false

    /** Set while the kit's screen is in use and cleared when it opens anew. */
    @JvmStatic
    var isActive: Boolean = false

    /** Set while a report is being sent from the kit's screen. */
    @JvmStatic
    var isReportInProgress: Boolean = false

    /** Set while an attachment of a report is uploading. */
    @JvmStatic
    var isAttachmentUploading: Boolean = false

    private var activeTicketId: String? = null
    private var appStartupHandled = false

    /** The ticket whose chat is open on screen, or null. */
    @JvmStatic
    fun setActiveTicketId(ticketId: String?) {
        activeTicketId = ticketId
    }

    @JvmStatic
    fun openedChatId(): String? = activeTicketId

    @JvmStatic
    fun isAppStartupHandled(): Boolean = appStartupHandled

    @JvmStatic
    fun setAppStartupHandled(handled: Boolean) {
        appStartupHandled = handled
    }

    private var shakeOpen = false
    private var pendingScreenshot = false
    private var pendingScreenRecording = false

    /** Whether the kit's screen is on show (ShakeActivity sets it as it opens and closes). */
    @JvmStatic
    fun setShakeOpen(open: Boolean) {
        shakeOpen = open
    }

    /** The user left the kit's screen to take a screenshot for the report. */
    @JvmStatic
    fun setPendingScreenshot(pending: Boolean) {
        pendingScreenshot = pending
    }

    /** The user left the kit's screen to record the screen for the report. */
    @JvmStatic
    fun setPendingScreenRecording(pending: Boolean) {
        pendingScreenRecording = pending
    }
}
