/*
 * Stops screen recording when the app goes to the background and lets a shake on a later
 * recordable activity ask to start it again. onAppBackground records whether the recording service
 * was running and then stops it. onActivityResumed attaches a shake listener to the content view
 * when recording is enabled and idle. Every listener reads the shared wasRecording and
 * shouldResume flags. register must run to connect both the activity callbacks and the background
 * observer.
 */
package com.syvinor.shake.internal

import android.app.Activity
import android.app.Application
import android.view.View
import com.syvinor.shake.internal.helpers.BackgroundObserver

internal class ConnectivityMonitor(
    private val application: Application,
    private val screenRecordingManager: ScreenRecordingManager,
    private val featureFlagProvider: FeatureFlagProvider,
    private val backgroundObserver: BackgroundObserver
) : ActivityLifecycleAdapter(), AppStateListener {

    /**
     * Set on each move to the background and cleared once a restart is requested, so one
     * background leads to at most one restart request.
     */
    private var wasRecording: Boolean = false
    /**
     * Starts true, so the first shake end seen by any listener only asks for in-app permission and
     * then flips this for good.
     */
    private var shouldResume: Boolean = true

    override fun onAppForeground() {}

    override fun onAppBackground() {
        wasRecording = screenRecordingManager.isRecordingServiceRunning()
        screenRecordingManager.stopRecording(null)
    }

    fun register() {
        application.registerActivityLifecycleCallbacks(this)
        backgroundObserver.setListener(this)
        backgroundObserver.start()
    }

    override fun onActivityResumed(activity: Activity) {
        super.onActivityResumed(activity)

        // Skips activities that can't be recorded, skips when recording is disabled, and skips
        // when a recording is already running and needs no restart.
        if (
            !ActivityUtils.isRecordable(activity) ||
            !featureFlagProvider.isScreenRecordingEnabled() ||
            screenRecordingManager.isRecordingServiceRunning()
        ) {
            return
        }

        val view = activity.findViewById<View>(android.R.id.content) ?: return

        ViewTreeShakeHelper.addListener(view, object : ViewTreeShakeHelper.ShakeListener {
            override fun onShakeStart() {}

            override fun onShakeEnd() {
                if (shouldResume) {
                    screenRecordingManager.requestInAppPermission()
                    shouldResume = false
                    return
                }

                // With wasRecording true and recording not blocked, exactly one of these two
                // branches runs, picked by the auto-recording flag. For example, with auto
                // recording off this one calls requestInAppPermission and clears wasRecording, so
                // the next check fails.
                if (
                    wasRecording && !featureFlagProvider.isAutoRecordingEnabled() && !featureFlagProvider.isRecordingBlocked()
                ) {
                    screenRecordingManager.requestInAppPermission()
                    wasRecording = false
                }

                if (
                    wasRecording && featureFlagProvider.isAutoRecordingEnabled() && !featureFlagProvider.isRecordingBlocked()
                ) {
                    screenRecordingManager.requestAutoPermission()
                    wasRecording = false
                }
            }
        })
    }
}
