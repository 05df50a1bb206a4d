/*
 * Reports screenshots to a Listener by observing the shared image collection; the started flag
 * makes repeated start or stop calls do nothing, so the observer is registered at most once.
 */
package com.syvinor.shake.internal

import android.content.ContentResolver
import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore

/**
 * Watches the device's images for a new screenshot while started (written from its callers): a
 * new image whose path names a screenshot tells the listener.
 */
internal class ShootWatch(
    private val contentResolver: ContentResolver,
    private val listener: Listener,
) {
    interface Listener {
        fun onScreenshotTaken()
    }

    private var started = false

    /**
     * Callbacks come on the main thread, so the listener runs there.
     */
    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean, uri: Uri?) {
            if (uri != null && isScreenshot(uri)) {
                listener.onScreenshotTaken()
            }
        }
    }

    fun start() {
        if (started) return
        started = true
        contentResolver.registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, true, observer)
    }

    fun stop() {
        if (!started) return
        started = false
        contentResolver.unregisterContentObserver(observer)
    }

    /**
     * Checks the URI text first, then the row's display name, so a numbered item URI still matches
     * a file named Screenshot_1.png; a failed or empty query counts as no screenshot.
     */
    private fun isScreenshot(uri: Uri): Boolean = uri.toString().contains("screenshot", ignoreCase = true) || try {
        contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DISPLAY_NAME), null, null, null)?.use { cursor ->
            cursor.moveToFirst() && cursor.getString(0)?.contains("screenshot", ignoreCase = true) == true
        } ?: false
    } catch (e: Exception) {
        false
    }
}
