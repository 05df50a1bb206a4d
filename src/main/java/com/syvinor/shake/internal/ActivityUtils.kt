package com.syvinor.shake.internal

import android.app.Activity
import android.app.ActivityManager
import android.app.Service
import android.content.Context

/**
 * Checks on activities and services that the kit's trackers make before they touch a screen.
 */
internal object ActivityUtils {

    private const val KIT_PACKAGE = "com.syvinor.shake"

    /** A live activity: present, not finishing and not destroyed. */
    @JvmStatic
    fun isAlive(activity: Activity?): Boolean =
        activity != null && !activity.isFinishing && !activity.isDestroyed

    /** One of the kit's own screens (ShakeActivity and the rest of com.syvinor.shake). */
    @JvmStatic
    fun isShakeActivity(activity: Activity?): Boolean =
        activity?.javaClass?.name?.startsWith(KIT_PACKAGE) == true

    /** A screen of the app whose touches are tracked: a live one that is not the kit's own. */
    @JvmStatic
    fun isTrackable(activity: Activity?): Boolean = isAlive(activity) && !isShakeActivity(activity)

    /** A screen of the app that a screen recording may follow: the same as a trackable one. */
    @JvmStatic
    fun isRecordable(activity: Activity?): Boolean = isTrackable(activity)

    @Suppress("DEPRECATION")
    @JvmStatic
    fun isServiceRunning(context: Context, serviceClass: Class<out Service>): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        return manager.getRunningServices(Int.MAX_VALUE).any { it.service.className == serviceClass.name }
    }
}
