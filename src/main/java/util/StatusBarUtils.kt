package util

import android.content.Context
import android.view.Window
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.view.isDarkTheme

/** The status bar of a screen (BookmarkedPostsActivity): its colour and whether its icons are dark. */
object StatusBarUtils {
    /** The bar takes the colour resource [colorRes]; [isLight] gives it dark icons, readable on a light bar. */
    fun setStatusBarColor(window: Window, colorRes: Int, isLight: Boolean) {
        window.statusBarColor = ContextCompat.getColor(window.context, colorRes)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = isLight
    }

    fun isDarkMode(context: Context): Boolean = context.isDarkTheme()
}
