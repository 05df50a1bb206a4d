package fr.quanevia

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import backend.LocalBackend
import fr.quanevia.onboarding.presentation.activity.OnboardingActivity
import fr.quanevia.splash.presentation.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/**
 * The app starts as it starts on a device: the Application from the manifest (Koin, preferences,
 * analytics, MoEngage, ads, theme, reminder channel), then the launcher SplashActivity, which runs
 * StartupInitializer and goes to the screen it chooses for a new, signed-out user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaneviaApplication::class)
class AppStartTest {

    // Each test's QuaneviaApplication starts Koin again.
    @After
    fun stopTheAppsKoin() = stopKoin()

    @Test
    fun newSignedOutUserGoesFromTheSplashToTheOnboarding() {
        // The remote config's mapper always builds the onboarding steps (the common ones at least), so
        // FeatureFlags.isOnboardingV2Enabled holds and the splash opens the step-by-step onboarding.
        LocalBackend.start()
        val splash = AppStart.launch()
        val next = AppStart.awaitNextActivity(splash)
        assertEquals(OnboardingActivity::class.java.name, next?.component?.className)
    }

}

/** The start as the README's start command runs it. */
object AppStart {
    fun launch(): AppCompatActivity {
        // Robolectric does not create the manifest's providers; androidx.startup starts the process lifecycle.
        // WorkManager's instance is static and outlives the tests that set it up before this one.
        WorkManagerImpl.setDelegate(null)
        Robolectric.setupContentProvider(InitializationProvider::class.java, "fr.quanevia.androidx-startup")
        assertTrue(RuntimeEnvironment.getApplication() is QuaneviaApplication)
        // The splash's animations repeat forever: frames wait for the clock, or idle() never ends.
        ShadowChoreographer.setPaused(true)
        return Robolectric.buildActivity(SplashActivity::class.java).setup().get()
    }

    /** Lets the start flow (IO work, then main-thread navigation) finish; the started activity, if any. */
    fun awaitNextActivity(activity: AppCompatActivity, timeoutMillis: Long = 15_000): android.content.Intent? {
        val end = System.currentTimeMillis() + timeoutMillis
        val shadow = shadowOf(activity)
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            shadow.peekNextStartedActivity()?.let { return shadow.nextStartedActivity }
            if (ShadowDialog.getLatestDialog()?.isShowing == true) return null
            Thread.sleep(50)
        }
        return null
    }
}
