package display

import android.content.res.Resources

/** The status bar's height in pixels (0 where the platform names none). */
fun Resources.statusBarHeight(): Int =
    getIdentifier("status_bar_height", "dimen", "android").let { if (it > 0) getDimensionPixelSize(it) else 0 }
