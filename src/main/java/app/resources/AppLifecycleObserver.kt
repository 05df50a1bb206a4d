/*
 * Keeps track of the most recent activity and sets whether the interstitial ad manager is on the
 * main screen. When the main activity is created without saved state, the ad manager is
 * initialized. Each shown ad starts a timer that sets InitDownloadWatcher.flag after 500 ms. It
 * then shows a toast for any pending notification badge 5000 ms after that, on the last activity
 * seen. Destroying the main activity asks the audio player to record its progress, and all
 * dependencies are looked up from the Koin root scope.
 */
package app.resources

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.notification.badge2.NotificationBadgeViewModel
import fr.quanevia.ads.presentation.interstitial.InterstitialAdManager
import fr.quanevia.audio.presentation.manager.AudioPlayerManager
import fr.quanevia.main.presentation.activity.MainActivity
import fr.quanevia.splash.presentation.SplashActivity
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import app.notification.toast.ToastNotifier

class AppLifecycleObserver : Application.ActivityLifecycleCallbacks {

    // Store current activity to access in delayed callback
    private var currentActivity: Activity? = null

    // Resolved from the Koin root scope when the observer is created
    private val interstitialAd = InterstitialAdKoinHolder().koinScope.get<InterstitialAdManager>()

    // Resolved from the Koin root scope when the observer is created
    private val dataStore = ConfigKoinHolder().koinScope.get<NotificationBadgeViewModel>()

    /**
     * Setting the activity here, as well as on start and resume, lets the delayed toast use the
     * newest activity. Only the splash and main activity types change the main-screen state.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        currentActivity = activity
        if (activity is SplashActivity) {
            interstitialAd.setOnMainScreen(false)
        }

        if (activity is MainActivity) {
            interstitialAd.setOnMainScreen(true)

            // Initialize only on a fresh launch, not when recreated from saved state
            if (savedInstanceState == null) {
                // Because saved state is checked, a main activity recreated from a bundle does not
                // call initialize a second time.
                interstitialAd.initialize(
                    application = ApplicationKoinHolder().koinScope.get<Application>(),
                    isOnMainScreen = true,
                    // True when the launch intent carries data
                    showOnColdStart = activity.intent.data != null,
                    onAdShown = {
                        Handler(Looper.getMainLooper()).postDelayed({
                            // From the moment the ad is shown, the toast comes 500 + 5000 = 5500
                            // ms later. Both callbacks are posted to the main looper.
                            scheduleAdDelay()
                        }, 500)
                    },
                )
            }
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        // Only the destruction of the main activity triggers this. The destruction of any other
        // activity is ignored.
        if (activity is MainActivity) {
            (AudioPlayerKoinHolder().koinScope.get<AudioPlayerManager>())
                .recordProgressIfPlaying()
        }
    }

    private fun scheduleAdDelay() {
        // Set the shared flag to true
        InitDownloadWatcher.flag.set(true)
        Handler(Looper.getMainLooper()).postDelayed({
            // At the end of the delay, show the pending notification
            showInterstitial()
        }, 5000)
    }

    private fun showInterstitial() {
        // Try to get a notification
        val badge = dataStore.getNotificationEntity()
        // Nothing is shown if no badge is pending or if no activity has been seen yet.
        if (badge != null) {
            val lifecycleActivity = currentActivity
            if (lifecycleActivity != null) {
                ToastNotifier.show(lifecycleActivity, badge)
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }
    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }
    /**
     * Pausing, stopping and saving state leave currentActivity unchanged. The field is only ever
     * overwritten, never cleared.
     */
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /**
     * A new holder is created at each call site. koinScope is resolved lazily on first access, and
     * all four holders read the same root scope.
     */
    @OptIn(KoinInternalApi::class)
    private class InterstitialAdKoinHolder : KoinComponent {
        val koinScope by lazy {
            getKoin().scopeRegistry.rootScope
        }
    }

    @OptIn(KoinInternalApi::class)
    private class ConfigKoinHolder : KoinComponent {
        val koinScope by lazy {
            getKoin().scopeRegistry.rootScope
        }
    }

    @OptIn(KoinInternalApi::class)
    private class ApplicationKoinHolder : KoinComponent {
        val koinScope by lazy {
            getKoin().scopeRegistry.rootScope
        }
    }

    @OptIn(KoinInternalApi::class)
    private class AudioPlayerKoinHolder : KoinComponent {
        val koinScope by lazy {
            getKoin().scopeRegistry.rootScope
        }
    }
}
