/*
 * Registers one shared screen capture callback on each resumed activity for which
 * ActivityUtils.isShakeActivity is false, and unregisters it when that activity pauses, so a
 * capture reaches the ScreenshotTrigger. Nothing happens until register() adds this object as
 * lifecycle callbacks. The weak reference list is the state shared between resume and pause.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.app.Application
import android.os.Build
import androidx.annotation.RequiresApi
import java.lang.ref.WeakReference

/**
 * Tracks resumed activities to receive their screen capture callbacks.
 */
internal class ScreenshotActivityTracker(
    private val application: Application,
    private val screenshotEventHandler: ScreenshotTrigger,
) : ActivityLifecycleAdapter() {

    /**
     * Weak references keep paused activities collectable; an entry whose activity is gone matches
     * no activity.
     */
    private val activityRefs = ArrayList<WeakReference<Activity>>()

    /**
     * A single instance, so the object passed to unregister is the same one that was registered.
     */
    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    private val screenCaptureCallback = Activity.ScreenCaptureCallback {
        onScreenCaptured()
    }

    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    private fun onScreenCaptured() {
        screenshotEventHandler.onScreenshotInvoked()
    }

    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    private fun isTracked(activity: Activity): Boolean {
        return activityRefs.any { it.get() == activity }
    }

    fun register() {
        application.registerActivityLifecycleCallbacks(this)
    }

    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    override fun onActivityPaused(activity: Activity) {
        super.onActivityPaused(activity)

        if (ActivityUtils.isShakeActivity(activity)) {
            return
        }

        if (isTracked(activity)) {
            activity.unregisterScreenCaptureCallback(screenCaptureCallback)
            activityRefs.removeAll { it.get() == activity }
        }
    }

    @RequiresApi(Build.VERSION_CODES.UPSIDE_DOWN_CAKE)
    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)

        if (ActivityUtils.isShakeActivity(activity)) {
            return
        }

        // This check stops one activity from getting the callback twice.
        if (isTracked(activity).not()) {
            activity.registerScreenCaptureCallback(activity.mainExecutor, screenCaptureCallback)
            activityRefs.add(WeakReference(activity))
        }
    }

}
