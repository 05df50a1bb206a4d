package com.syvinor.shake.internal

/** The app's version name, as the kit's records tell it (written from its callers). */
internal class AppVersionProvider {
    fun getAppVersion(): String = try {
        val application = ApiConfig.getApplication()
        application.packageManager.getPackageInfo(application.packageName, 0).versionName ?: ""
    } catch (e: Exception) {
        ""
    }
}
