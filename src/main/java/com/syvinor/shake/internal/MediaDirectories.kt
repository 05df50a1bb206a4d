package com.syvinor.shake.internal

import android.content.Context
import java.io.File

/**
 * The kit's folders for the media of a report (written from its callers), under the app's files
 * directory: screenshots, the two screen-recording folders, attachments and copied files.
 */
internal class MediaDirectories(context: Context) {
    private val root = File(context.filesDir, "shake")

    val filesDir: File get() = dir("files")
    val attachmentDir: File get() = dir("attachments")
    val screenshotDir: File get() = dir("screenshots")
    val autoRecordingDir: File get() = dir("auto_recordings")
    val inAppRecordingDir: File get() = dir("in_app_recordings")

    fun createScreenshotPath(): String = File(screenshotDir, "screenshot_${System.currentTimeMillis()}.jpg").absolutePath

    /** Empties every folder, as at each start of the kit. */
    fun clearDirectories() {
        FileUtils.deleteRecursively(root, true)
    }

    private fun dir(name: String) = File(root, name).apply { mkdirs() }
}
