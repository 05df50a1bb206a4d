package app.consent

import android.app.Activity
import android.view.View
import backend.LocalBackend
import fr.quanevia.AppStart
import fr.quanevia.QuaneviaApplication
import fr.quanevia.analytics.Analytics
import fr.quanevia.onboarding.presentation.activity.OnboardingActivity
import moengage.analytics.MoEngageAnalyticsHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The consent choice decides which trackers run: a new user on the onboarding (the app's start) has made none, GDPR
 * applies, so the app's analytics send nothing; accepting all in the consent manager switches them on, refusing all
 * off again (the manager's own refresh after the choice, through the app's Analytics).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = QuaneviaApplication::class)
class ConsentCheckerTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theConsentChoiceSwitchesTheTrackersOnAndOff() {
        LocalBackend.start()
        val next = AppStart.awaitNextActivity(AppStart.launch())
        assertEquals(OnboardingActivity::class.java.name, next?.component?.className)
        val onboarding = AppStart.show(Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get())
        val analytics = GlobalContext.get().get<Analytics>()

        // No choice yet: nothing runs.
        assertFalse(sent(analytics))

        choose(onboarding, "accept_all")
        assertTrue(await { sent(analytics) })

        choose(onboarding, "reject_all")
        assertTrue(await { !sent(analytics) })
    }

    /** Whether an app event reaches the MoEngage tracker. */
    private fun sent(analytics: Analytics): Boolean {
        val mark = "mark-${System.nanoTime()}"
        analytics.event("log in", hashMapOf("mark" to mark))
        return MoEngageAnalyticsHelper.events.any { it.first == "log in" && it.second["mark"] == mark }
    }

    /** The consent manager's own refresh after a choice runs in the background: [condition], within 10 s. */
    private fun await(condition: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > deadline) return false
            Thread.sleep(20)
        }
        return true
    }

    /** Opens the consent manager's privacy screen on [activity] and taps one of its answers. */
    private fun choose(activity: Activity, tag: String) {
        InterstitialAdManager(activity).loadPrivacyManager()
        activity.window.decorView.findViewWithTag<View>(tag).performClick()
    }
}
