/*
 * Android extensions that report whether an app bar is fully open, check for a usable network,
 * read the night-mode flag and tint the status and navigation bars. Each one reads or sets
 * platform state directly and keeps nothing between calls.
 */
package app.view

import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.Window
import android.view.WindowManager
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.google.android.material.appbar.AppBarLayout

/**
 * Check if the AppBarLayout is expanded
 * Return *true* for -> Expanded
 * Return *false* for -> Not Expanded or Unknown behavior
 */
val AppBarLayout.isAppBarExpanded: Boolean
    get() {
        // An offset of 0 means the bar has not been scrolled up at all, so an offset of -120
        // returns false; any other behavior type also counts as not expanded.
        return when (val behavior = (layoutParams as CoordinatorLayout.LayoutParams).behavior) {
            is AppBarLayout.Behavior -> behavior.topAndBottomOffset == 0
            else -> false
        }
    }

fun Context.isNetworkAvailable(): Boolean {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // On Android 10 and later the active network's capabilities decide: only cellular, Wi-Fi or
    // Ethernet transports count, and having no active network returns false.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
        if (capabilities != null) {
            return when {
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                else -> false
            }
        }
    } else {
        // Older releases use NetworkInfo; any exception falls through to false.
        try {
            val activeNetworkInfo = manager.activeNetworkInfo
            if (activeNetworkInfo != null && activeNetworkInfo.isConnected) {
                return true
            }
        } catch (e: Exception) {
        }
    }

    return false
}

fun Context.isDarkTheme(): Boolean {
    // Masks uiMode down to its night bits, and an undefined night state counts as light.
    return when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
        Configuration.UI_MODE_NIGHT_YES -> true
        Configuration.UI_MODE_NIGHT_NO -> false
        else -> false
    }
}

/**
 * Assign a color to the navbar and statusbar of the window
 */
fun Window.applySystemBarColors(statusBarColor: Int, navigationBarColor: Int, isLight: Boolean) {
    addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

    // isLight true gives dark icons for light bars, and it is applied to both bars.
    val controller = WindowInsetsControllerCompat(this, decorView)

    // StatusBar
    this.statusBarColor = ContextCompat.getColor(context, statusBarColor)
    controller.isAppearanceLightStatusBars = isLight

    // NavigationBar
    this.navigationBarColor = ContextCompat.getColor(context, navigationBarColor)
    controller.isAppearanceLightNavigationBars = isLight
}

/**
 * Assign the same color for the navbar and statusbar
 */
fun Window.applySystemBarColor(color: Int, isLight: Boolean) = applySystemBarColors(color, color, isLight)
