package com.syvinor.shake.internal

import android.app.Activity
import android.app.Application
import java.lang.ref.WeakReference

/**
 * Keeps the activity reference on the app's screen in front (written from its callers): every
 * resumed activity becomes the one the kit's screenshots, dialogs and screens start from.
 */
internal class ShakeLifecycleController(
    private val application: Application,
    private val activityReference: ActivityReference,
) : ActivityLifecycleAdapter() {

    fun start() {
        application.registerActivityLifecycleCallbacks(this)
    }

    override fun onActivityResumed(activity: Activity) {
        activityReference.activityRef = WeakReference(activity)
    }
}
