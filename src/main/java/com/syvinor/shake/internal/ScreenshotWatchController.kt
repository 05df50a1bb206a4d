/*
 * Owns a ShootWatch created by startWatching, starts or stops it according to the feature flag and
 * whether a library screen is open, and forwards each screenshot it reports to the trigger. Before
 * startWatching, every control call does nothing because shootWatch is null.
 */
package com.syvinor.shake.internal

/**
 * Controller for screenshot watching that forwards screenshot events to the handler.
 */
internal class ScreenshotWatchController(
    private val shootWatchFactory: ShootWatchFactory,
    private val featureFlagProvider: FeatureFlagProvider,
    private val screenProvider: ActivityReference,
    private val screenshotEventHandler: ScreenshotTrigger
) : ShootWatch.Listener {

    private var shootWatch: ShootWatch? = null

    // region ----- CREATION -----

    fun startWatching() {
        shootWatch = shootWatchFactory.create(this)
    }

    // endregion

    // region ----- CONTROL -----

    fun refreshWatching() {
        if (featureFlagProvider.isScreenshotWatchEnabled()) {
            enableCapture()
        } else {
            disableCapture()
        }
    }

    fun enableCapture() {
        // Both conditions must hold. When either fails, the watch is left as it is rather than
        // stopped.
        if (featureFlagProvider.isScreenshotWatchEnabled() && !screenProvider.isShakeScreenOpened()) {
            shootWatch?.start()
        }
    }

    fun disableCapture() {
        shootWatch?.stop()
    }

    // endregion

    // region ----- EVENT LISTENER -----

    override fun onScreenshotTaken() {
        screenshotEventHandler.onScreenshotInvoked()
    }

    // endregion

}
