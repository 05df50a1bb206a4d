package com.syvinor.shake

/**
 * What a silent report (Shake.silentReport) carries (written from its callers): a screenshot,
 * the screen recording, the black box and activity history, and whether the user is told it
 * was sent.
 */
class ShakeReportConfiguration {
    var screenshot: Boolean = true
    var video: Boolean = false
    var blackBoxData: Boolean = true
    var activityHistoryData: Boolean = true
    var showReportSentMessage: Boolean = false
}
