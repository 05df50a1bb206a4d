package app.resources

import java.util.concurrent.atomic.AtomicBoolean

/**
 * Set by AppLifecycleObserver once an interstitial shown on the main screen has been dismissed,
 * before the pending in-app notification is shown over it.
 */
object InitDownloadWatcher {
    val flag = AtomicBoolean(false)
}
