/*
 * Reads device, display, storage, memory, battery, network and app-package facts from Android
 * system services for one Context. The system managers are fetched once at construction and kept
 * in fields. Every property or function queries live state each time it is called, so nothing is
 * cached and repeated reads can differ. Several getters branch on SDK level: Android R for window
 * metrics and Android Q for the Wi-Fi SSID. Sizes are reported in whole MiB, and statuses are
 * reported as small integer codes, some defined in the companion object.
 */
package com.syvinor.shake.internal.domain.models.deviceinfo

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.nfc.NfcManager
import android.os.BatteryManager
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.os.Process
import android.os.StatFs
import android.util.DisplayMetrics
import android.view.WindowManager
import com.syvinor.shake.internal.PermissionUtils
import com.syvinor.shake.internal.ShakeLogger
import com.syvinor.shake.internal.domain.models.Permission
import java.util.Locale
import java.util.TimeZone

internal class DeviceInfo(private val context: Context) {

    /**
     * Kept nullable. availableMemory and appUsedMemory reach it through safe calls, while
     * usedMemory dereferences it with !!.
     */
    private val activityManager: ActivityManager? =
        context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    private val packageManager: PackageManager = context.packageManager

    private val windowManager: WindowManager =
        context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    private val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val wifiManager: WifiManager =
        context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

    private val powerManager: PowerManager =
        context.getSystemService(Context.POWER_SERVICE) as PowerManager

    val platform: String
        get() = "Android"

    fun getOS(): String = "Android"

    fun getOSVersion(): String = Build.VERSION.RELEASE

    val device: String
        get() = Build.MANUFACTURER + " " + Build.MODEL

    val locale: String
        get() = Locale.getDefault().toLanguageTag()

    val timeZone: String
        get() = TimeZone.getDefault().id

    val fontScale: Float
        get() = context.resources.configuration.fontScale

    /**
     * On R and later the width comes from the current window bounds. Earlier versions read the
     * default display's metrics.
     */
    val screenWidth: String
        @Suppress("DEPRECATION")
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager.currentWindowMetrics.bounds.width().toString()
            } else {
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)

                metrics.widthPixels.toString()
            }

    val screenHeight: String
        @Suppress("DEPRECATION")
        get() =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                windowManager.currentWindowMetrics.bounds.height().toString()
            } else {
                val metrics = DisplayMetrics()
                windowManager.defaultDisplay.getMetrics(metrics)

                val height = metrics.heightPixels

                (if (hasNavBar()) height + getNavigationBarHeight(windowManager) else height)
                    .toString()
            }

    /**
     * Returns the real display height minus the app-usable height, or 0 when the real height is
     * not larger.
     */
    @Suppress("DEPRECATION")
    private fun getNavigationBarHeight(windowManager: WindowManager): Int {
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val usableHeight = displayMetrics.heightPixels
        windowManager.defaultDisplay.getRealMetrics(displayMetrics)
        val realHeight = displayMetrics.heightPixels
        return if (realHeight > usableHeight) realHeight - usableHeight else 0
    }

    private fun hasNavBar(): Boolean {
        // getIdentifier returns 0 when the framework boolean does not exist, and that case counts
        // as no navigation bar.
        val id = context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
        return id > 0 && context.resources.getBoolean(id)
    }

    /**
     * The value is 1 when the keyguard is secured by a PIN, pattern or password, and 0 otherwise.
     */
    val authentication: Int
        get() {
            val keyguardManager =
                context.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

            if (keyguardManager.isKeyguardSecure) {
                return 1
            }

            return 0
        }

    val permissions: ArrayList<Permission>
        get() = PermissionUtils.getPermissions(context)

    val availableDiskSpace: Long
        get() {
            // Gives the total capacity of external storage in MiB: block count times block size,
            // integer-divided by 1024*1024. For example, 1,000,000 blocks of 4096 bytes give 3906.
            val statFs = StatFs(Environment.getExternalStorageDirectory().absolutePath)
            val bytes = statFs.blockCountLong * statFs.blockSizeLong
            return bytes / (1024 * 1024)
        }

    val availableMemory: Long
        get() {
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager?.getMemoryInfo(memoryInfo)
            // Reports total device RAM in MiB. If activityManager is null, the MemoryInfo keeps
            // its default values.
            return memoryInfo.totalMem / (1024 * 1024)
        }

    val batteryLevel: Float
        get() {
            val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            // Registering a null receiver for the sticky battery broadcast returns the last such
            // intent without subscribing to updates.
            val batteryStatus = context.registerReceiver(null, ifilter)
            val level = batteryStatus?.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) ?: 0
            val scale = batteryStatus?.getIntExtra(BatteryManager.EXTRA_SCALE, -1) ?: 0
            // If there is no sticky intent, both values fall back to 0 and the float division
            // yields NaN. Otherwise, for example, 45 over 100 gives 0.45.
            return level / scale.toFloat()
        }

    val batteryStatus: Int
        get() {
            val ifilter = IntentFilter(Intent.ACTION_BATTERY_CHANGED)
            val batteryStatus = context.registerReceiver(null, ifilter)
            // A missing status extra defaults to 1, and a missing intent gives 0.
            return batteryStatus?.getIntExtra(BatteryManager.EXTRA_STATUS, 1) ?: 0
        }

    fun isPowerSaveModeEnabled(): Boolean {
        return powerManager.isPowerSaveMode
    }

    val buildVersion: String
        get() {
            try {
                val info: PackageInfo =
                    packageManager.getPackageInfo(context.packageName, 0)
                // longVersionCode requires API 28. Any failure is logged and "0" is returned.
                return info.longVersionCode.toString()
            } catch (e: java.lang.Exception) {
                ShakeLogger.logDebugWithThrowable("Failed retrieving build version", e)
            }
            return "0"
        }

    val packageName: String
        get() = context.packageName

    val appVersion: String
        get() {
            val version = try {
                packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
            } catch (e: Exception) {
                ""
            }
            // A missing or blank versionName falls back to "1.0.0". The trim predicate strips
            // spaces and control characters before the check.
            return if (version.trim { it <= ' ' } == "") "1.0.0" else version
        }

    val freeDiskSpace: Long
        get() {
            val statFs = StatFs(Environment.getExternalStorageDirectory().absolutePath)
            // Counts only the blocks available to the app, in MiB, using the same arithmetic as
            // availableDiskSpace.
            val bytes = statFs.availableBlocksLong * statFs.blockSizeLong
            return bytes / (1024 * 1024)
        }

    val usedDiskSpace: Long
        get() {
            // Each getter builds its own StatFs, so the two readings are taken separately. For
            // example, 3906 total and 1500 free give 2406.
            return availableDiskSpace - freeDiskSpace
        }

    val orientation: Int
        get() {
            val display = windowManager.getDefaultDisplay()
            // Returns a Display rotation constant from 0 to 3, standing for 0, 90, 180 or 270
            // degrees.
            return display.rotation
        }

    val density: Int
        get() {
            return context.resources.displayMetrics.densityDpi
        }

    val usedMemory: Double
        get() {
            val memoryInfo = ActivityManager.MemoryInfo()
            activityManager!!.getMemoryInfo(memoryInfo)
            // Each term is truncated to whole MiB before subtracting, so the result is in MiB, not
            // bytes. For example, 4 GiB total and 1.5 GiB available give 4096 - 1536 = 2560.
            val usedMemInBytes = memoryInfo.totalMem / (1024 * 1024) - memoryInfo.availMem / (1024 * 1024)
            return usedMemInBytes.toDouble()
        }

    val appUsedMemory: Long
        get() {
            var usedMemory = 0
            // only the current process is queried
            val processMemoryInfo = activityManager?.getProcessMemoryInfo(intArrayOf(Process.myPid()))
            if (processMemoryInfo != null) {
                for (memInfo in processMemoryInfo) {
                    // Only this process's pid is queried, so the loop sees one entry. Private
                    // dirty and private clean sizes are in kB, and the later division by 1024
                    // turns their sum into MB.
                    usedMemory = memInfo.totalPrivateDirty + memInfo.totalPrivateClean
                }
            }
            return usedMemory / 1024L
        }

    val networkType: String
        get() {
            val network: Network =
                connectivityManager.getActiveNetwork() ?: return NetworkType.OFFLINE.value

            val nc: NetworkCapabilities =
                connectivityManager.getNetworkCapabilities(network)
                    ?: return NetworkType.OFFLINE.value

            // Wi-Fi is checked before cellular, so a network with both transports reports Wi-Fi.
            // Any other transport, such as Ethernet, is reported as offline.
            return if (nc.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                NetworkType.WIFI.value
            } else if (nc.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                "0" // cellular networks are reported as "0"
            } else {
                NetworkType.OFFLINE.value
            }
        }

    @SuppressLint("MissingPermission")
    fun getSSID(): String {
        val ssid =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On Q and later the SSID is read from the active network's transport info. It is
                // empty unless that network uses Wi-Fi.
                val nw = connectivityManager.activeNetwork
                val actNw = connectivityManager.getNetworkCapabilities(nw)

                if (actNw != null && actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    val wifiInfo = actNw.transportInfo as? WifiInfo
                    wifiInfo?.ssid ?: ""
                } else {
                    ""
                }
            } else {
                // Before Q the Wi-Fi manager's current connection info supplies the SSID.
                val wifiInfo: WifiInfo = wifiManager.connectionInfo
                wifiInfo.ssid
            }

        // The placeholder SSID, which the system gives when the name cannot be read, maps to
        // empty. Otherwise surrounding quotes are stripped, so "\"Home\"" becomes Home.
        return if (UNKNOWN_SSID != ssid) ssid.replace("\"", "") else ""
    }

    val nfcStatus: Int
        get() {
            val nfcManager = context.getSystemService(Context.NFC_SERVICE) as NfcManager
            // A device without an NFC adapter reports NFC_STATUS_NOT_SUPPORTED. Otherwise the
            // adapter's enabled flag selects NFC_STATUS_ENABLED or NFC_STATUS_DISABLED.
            val defaultAdapter = nfcManager?.defaultAdapter ?: return NFC_STATUS_NOT_SUPPORTED
            return when {
                defaultAdapter.isEnabled -> NFC_STATUS_ENABLED
                !defaultAdapter.isEnabled -> NFC_STATUS_DISABLED
                else -> NFC_STATUS_NOT_SUPPORTED
            }
        }


    /**
     * Holds the codes returned by nfcStatus and the placeholder SSID that getSSID filters out.
     */
    companion object {
        private const val UNKNOWN_SSID = "<unknown ssid>"
        private const val NFC_STATUS_NOT_SUPPORTED = 0
        private const val NFC_STATUS_ENABLED = 1
        private const val NFC_STATUS_DISABLED = 2
    }
}
