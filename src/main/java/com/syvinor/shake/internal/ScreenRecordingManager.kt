/*
 * Requests permission for, starts and stops screen recording done by ScreenRecordingService.
 * Permission requests launch RequestPermissionActivity with request code 0 for in-app recording or
 * 1 for auto recording, each gated by feature flags. A granted permission then starts the service
 * with its result code, its data and the matching storage target. stopRecording holds one callback
 * until onRecordingStopped delivers a path, or null at once when no service is running.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.ShakeLogger.logDebugWithThrowable
import android.content.Context
import android.content.Intent
import com.syvinor.shake.internal.shake.recording.ScreenRecordingService
import com.syvinor.shake.ui.permissions.RequestPermissionActivity

internal class ScreenRecordingManager(
    private val context: Context,
    private val featureFlags: FeatureFlagProvider,
    private val inAppStorage: TimeProvider,
    private val autoStorage: TimeProvider,
) {
    companion object

    /**
     * Holds only the latest stopRecording callback. A second stop before the first result replaces
     * the earlier callback, which then never fires.
     */
    private var callback: RecordingCallback? = null

    private fun requestScreenRecordingPermission(requestCode: Int) {
        if (!isRecordingServiceRunning()) {
            try {
                val intent = RequestPermissionActivity.createIntent(context, requestCode)
                // FLAG_ACTIVITY_NEW_TASK is required because the stored context may not be an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            } catch (e: Exception) {
                logDebugWithThrowable("Failed to request screen recording.", e)
            }
        }
    }

    private fun startRecordingService(
        permission: ScreenRecordingPermission,
        directory: TimeProvider,
    ) {
        // The start is skipped while the service is already running, so a second request never
        // restarts a recording in progress.
        if (!isRecordingServiceRunning()) {
            try {
                val serviceIntent = Intent(context, ScreenRecordingService::class.java)
                serviceIntent.putExtra("EXTRA_RESULT_CODE", permission.getResultCode())
                serviceIntent.putExtra("EXTRA_DATA", permission.getData())
                serviceIntent.putExtra("EXTRA_DIRECTORY", directory)
                context.startForegroundService(serviceIntent)
            } catch (e: Exception) {
                logDebugWithThrowable("Failed to start screen recording.", e)
            }
        }
    }

    fun startAutoRecording(permission: ScreenRecordingPermission) {
        if (permission.isGranted()) {
            startRecordingService(permission, autoStorage)
        }
    }

    fun startInAppRecording(permission: ScreenRecordingPermission) {
        if (permission.isGranted()) {
            startRecordingService(permission, inAppStorage)
        }
    }

    fun clearInAppRecordings() {
        inAppStorage.clear()
    }

    /**
     * Asks ActivityUtils on every call instead of keeping a flag here.
     */
    fun isRecordingServiceRunning() = ActivityUtils.isServiceRunning(context, ScreenRecordingService::class.java)

    fun stopRecording(callback: RecordingCallback?) {
        this.callback = callback
        if (isRecordingServiceRunning()) {
            context.stopService(Intent(context, ScreenRecordingService::class.java))
        } else {
            onRecordingStopped(null)
        }
    }

    /**
     * Passes the path to the saved callback and then clears it, so each stored callback receives
     * one result.
     */
    fun onRecordingStopped(path: String?) {
        callback?.onResult(path)
        callback = null
    }

    /**
     * In-app requests need both the in-app and the screen recording flags, while auto requests
     * need only the screen recording flag.
     */
    fun requestInAppPermission() {
        if (featureFlags.isInAppRecordingEnabled() && featureFlags.isScreenRecordingEnabled()) {
            // request code 0: in-app recording
            requestScreenRecordingPermission(0)
        }
    }

    fun requestAutoPermission() {
        if (featureFlags.isScreenRecordingEnabled()) {
            // request code 1: auto recording
            requestScreenRecordingPermission(1)
        }
    }
}
