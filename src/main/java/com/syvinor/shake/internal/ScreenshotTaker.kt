/*
 * Captures the current activity's screen, paints over private views, and saves the result as a
 * JPEG at a newly created path, returning that path.
 */
package com.syvinor.shake.internal

import android.app.Activity
import java.io.File

internal class ScreenshotTaker(
    private val filesProvider: MediaDirectories,
    private val screenshotObfuscator: PrivateViewMasker,
) {
    fun takeScreenshot(currentActivity: Activity): String {
        var screenshotFilePath = ""

        // Any exception is logged, not thrown; the returned path is empty if path creation failed,
        // otherwise it is the created path, even when the capture or save failed afterwards.
        try {
            screenshotFilePath = filesProvider.createScreenshotPath()

            val bitmap = ScreenshotCapturer.capture(currentActivity)

            // Masking runs on the bitmap before saving, so the file holds only the masked image.
            screenshotObfuscator.drawPrivateViews(bitmap)

            BitmapUtils.saveBitmapAsJpeg(bitmap, File(screenshotFilePath), 80)
        } catch (e: Exception) {
            ShakeLogger.logErrorWithThrowable("Taking screenshot failed.", e)
        }

        return screenshotFilePath
    }
}
