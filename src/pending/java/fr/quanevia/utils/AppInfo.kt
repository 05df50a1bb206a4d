package fr.quanevia.utils

import android.annotation.SuppressLint
import android.content.Context
import android.provider.Settings
import fr.quanevia.QuaneviaApplication
import java.util.UUID

/**
 * Facts about the installed app and the device: the version name and the device ids the backend and
 * analytics receive.
 */
object AppInfo {
    private const val PREFERENCES = "app_info"
    private const val PERSISTENT_DEVICE_ID = "persistent_device_id"

    /** The versionName of the installed package, or null when the package manager does not know it. */
    @JvmStatic
    fun getVersionName(): String? {
        val context = QuaneviaApplication.getInstance()
        return try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: Exception) {
            null
        }
    }

    @JvmStatic
    fun versionName(): String? = getVersionName()

    @JvmStatic
    fun appVersion(): String? = getVersionName()

    /**
     * A random id made on first use and kept in its own preferences file, so it survives sign-out
     * (AppPreferences is wiped then) and is the same for every account on this install.
     */
    @JvmStatic
    fun getPersistentDeviceId(context: Context): String {
        val preferences = context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        preferences.getString(PERSISTENT_DEVICE_ID, null)?.let { return it }
        val id = UUID.randomUUID().toString()
        preferences.edit().putString(PERSISTENT_DEVICE_ID, id).apply()
        return id
    }

    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getAndroidId(context: Context): String? =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
}
