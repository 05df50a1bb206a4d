package com.syvinor.shake.internal

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect

/**
 * Paints over the views the app marked private (Shake.addPrivateView) on a screenshot, so they
 * never reach a report (written from its callers).
 */
internal class PrivateViewMasker(
    private val context: Context,
    private val privacyFilterManager: PrivacyFilterManager,
) {
    private val paint = Paint().apply { color = Color.BLACK }

    fun drawPrivateViews(bitmap: Bitmap) {
        val canvas = Canvas(bitmap)
        val views = privacyFilterManager.visibleViewFilters.getViews() + privacyFilterManager.hiddenViewFilters.getViews()
        for (view in views) {
            if (view == null || !view.isShown) continue
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            canvas.drawRect(Rect(location[0], location[1], location[0] + view.width, location[1] + view.height), paint)
        }
    }
}
