/*
 * Once register is called, wraps each trackable activity's window callback on resume so that
 * touches reach the TouchTracker.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.app.Application
import android.view.Window
import java.lang.ref.WeakReference

internal class TouchTrackingInstaller(
    private val application: Application,
    private val touchTracker: TouchTracker
) : ActivityLifecycleAdapter() {

    fun register() {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)

        if (!ActivityUtils.isTrackable(activity)) return

        val existing: Window.Callback? = activity.window.callback
        // An activity can be resumed many times, so this type check keeps a window from being
        // wrapped twice. A null existing callback is passed into the wrapper unchanged.
        if (existing !is WindowCallbackWrapper) {
            val wrapper = WindowCallbackWrapper(
                existing,
                WeakReference(activity),
                touchTracker
            )
            activity.window.callback = wrapper
        }
    }
}
