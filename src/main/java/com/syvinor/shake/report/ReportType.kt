package com.syvinor.shake.report

/**
 * How a report came to be: MANUAL from the Shake screen, AUTOMATIC from Shake.silentReport, CRASH
 * from the crash handler. The report carries the value in its "type" field; manual and automatic
 * reports go to issue tracking, crash reports to crash reporting.
 */
enum class ReportType(val value: String) {
    MANUAL("manual"),
    AUTOMATIC("automatic"),
    CRASH("crash");

    companion object {
        @JvmStatic
        fun isFeedbackReport(type: String?): Boolean = type == MANUAL.value || type == AUTOMATIC.value

        @JvmStatic
        fun isCrashReport(type: String?): Boolean = type == CRASH.value
    }
}
