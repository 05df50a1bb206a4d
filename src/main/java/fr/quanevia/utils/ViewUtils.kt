/*
 * Groups view and screen helpers. It can snapshot a view into a bitmap, scale a color's RGB
 * channels, read the screen size through WindowManager, and look up the status bar height from the
 * platform's dimension resources.
 */
package fr.quanevia.utils

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager

object ViewUtils {

    @JvmStatic
    fun captureView(viewComponent: View): Bitmap {
        // The view must already be laid out, because a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(
            viewComponent.width,
            viewComponent.height,
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        // Drawing into a canvas backed by the bitmap copies the view's current appearance into it.
        viewComponent.draw(canvas)
        return bitmap
    }

    fun darkenColor(color: Int?, factor: Float): Int {
        // A null color throws here.
        var a = Color.alpha(color!!)
        var r = Color.red(color)
        var g = Color.green(color)
        var b = Color.blue(color)
        // Channels are scaled and clamped at 255 while alpha is kept. Factor 0.5 turns red 200
        // into 100, and factor 1.5 turns 200 into 300, which is clamped to 255.
        r = Math.round(r * factor)
        g = Math.round(g * factor)
        b = Math.round(b * factor)
        return Color.argb(
            a,
            Math.min(r, 255),
            Math.min(g, 255),
            Math.min(b, 255)
        )
    }

    fun getScreenHeight(context: Context): Int {
        val displayMetrics = DisplayMetrics()
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val defaultDisplay = windowManager.defaultDisplay
        defaultDisplay.getMetrics(displayMetrics)
        return displayMetrics.heightPixels
    }

    fun getScreenWidth(context: Context): Int {
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        // From API 30 the width comes from the current window bounds; older versions read the
        // default display's metrics.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            windowManager.currentWindowMetrics.bounds.width()
        } else {
            val displayMetrics = DisplayMetrics()
            val defaultDisplay = windowManager.defaultDisplay
            defaultDisplay.getMetrics(displayMetrics)
            displayMetrics.widthPixels
        }
    }

    @JvmStatic
    val Resources.statusBarHeight: Int
        get() {
            // Asks the android package for its status_bar_height dimension. An id of 0 means none
            // was found, and the height is then 0.
            val resourceId = this.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) {
                this.getDimensionPixelSize(resourceId)
            } else 0
        }
}
