package com.syvinor.shake.report

/**
 * What the app hands Shake when a report is made: the files to attach to it.
 */
interface ShakeReportData {
    fun attachedFiles(): List<ShakeFile>
}
