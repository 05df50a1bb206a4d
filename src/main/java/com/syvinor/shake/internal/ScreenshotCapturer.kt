package com.syvinor.shake.internal

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas

/** Draws the activity's window as it is shown into a bitmap (written from its caller). */
internal object ScreenshotCapturer {
    fun capture(activity: Activity): Bitmap {
        val view = activity.window.decorView.rootView
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }
}
