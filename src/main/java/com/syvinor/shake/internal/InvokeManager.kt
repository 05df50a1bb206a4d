package com.syvinor.shake.internal

import android.app.Activity
import android.app.Application
import android.content.Context
import android.hardware.SensorManager
import com.syvinor.shake.ShakeGlobalReportConfiguration

/**
 * Opens the kit when the user shakes the device on one of the app's screens (written from its
 * callers): the accelerometer is watched while an app screen is resumed, and a shake is routed
 * like a screenshot invocation. Watching stops when the Shake screen opens.
 */
internal class InvokeManager(
    private val application: Application,
    private val screenProvider: ActivityReference,
    private val featureFlagProvider: FeatureFlagProvider,
    private val screenRecordingManager: ScreenRecordingManager,
    private val shakeSessionController: ShakeSessionController,
    private val configuration: ShakeGlobalReportConfiguration,
    private val screenshotTrigger: ScreenshotTrigger,
) : ActivityLifecycleAdapter(), ShakeListener {

    private val sensorManager = application.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
    private val shakeDetector = ShakeDetector { onShake() }

    init {
        shakeDetector.setSensitivity(DEFAULT_SENSITIVITY)
        application.registerActivityLifecycleCallbacks(this)
    }

    private fun onShake() {
        if (!featureFlagProvider.isShakeEnabled() || screenProvider.isShakeScreenOpened()) return
        ShakeState.isInvoked = true
        screenshotTrigger.onScreenshotInvoked()
    }

    override fun onActivityResumed(activity: Activity) {
        if (ActivityUtils.isTrackable(activity) && sensorManager != null) {
            shakeDetector.start(SensorManagerWrapper(sensorManager))
        }
    }

    override fun onActivityPaused(activity: Activity) {
        shakeDetector.stop()
    }

    override fun onShakeClosed() {
        shakeDetector.stop()
    }

    private companion object {
        const val DEFAULT_SENSITIVITY = 600.0
    }
}
