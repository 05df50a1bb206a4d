/*
 * Drives a Robolectric sign-in against the in-process local backend. The test seeds a banned user
 * into LocalBackend.store, walks from the app's start through the onboarding to the sign-in form,
 * and submits the form twice. Helpers fill and submit the form, poll the main looper until an
 * asynchronous result appears, and flatten a view tree into its texts. With the wrong password the
 * form must show a popup and start no activity; with the right one it must start the ban screen
 * carrying the ban's end. stopKoin clears the global Koin context after each test, which would
 * otherwise stay started into the next.
 */
package fr.quanevia.onboarding.presentation.activity

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding2.FormScreenBinding
import app.resources.ViewIds
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.AppStart
import fr.quanevia.QuaneviaApplication
import fr.quanevia.R
import fr.quanevia.blacklist.presentation.BlacklistedActivity
import fr.quanevia.content.assertApart
import fr.quanevia.content.assertShown
import fr.quanevia.design.atoms.edittexts.TextField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.util.UUID


/**
 * A banned member signs in from the app's start: the form shows its fields and button apart; with a wrong password
 * it says so and she stays on it; with her password the backend's ban opens the ban screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = QuaneviaApplication::class)
class OnboardingSignInActivityTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Collects the text of every TextView in the tree, depth first in child order; other leaf
     * views add nothing, so blank labels come back too and are filtered by the caller.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Writes straight into the two fields and taps submit; the sign-in runs from that click, so
     * callers must wait for its outcome.
     */
    private fun signIn(activity: OnboardingSignInActivity, email: String, password: String) {
        activity.findViewById<TextField>(ViewIds.formEmailField).text = email
        activity.findViewById<TextField>(ViewIds.formPasswordField).text = password
        activity.findViewById<View>(ViewIds.formSubmitButton).performClick()
    }

    /**
     * Polls get for up to 10_000 ms, idling the activity's main looper before each retry so posted
     * callbacks run, and sleeping 20 ms so background work can advance; on timeout it returns null
     * instead of failing, leaving the caller's !! or assertion to report it.
     */
    private fun <T> await(activity: Activity, get: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 10_000
        var value = get()
        while (value == null && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
            value = get()
        }
        return value
    }

    /** The app's start, signed out, to the onboarding; its "sign in" opens the sign-in form. */
    private fun signInFromTheStart(): OnboardingSignInActivity {
        // The intent AppStart.awaitNextActivity gives for AppStart.launch() builds the onboarding,
        // so the test follows the route a signed-out start takes.
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, AppStart.awaitNextActivity(AppStart.launch())).setup().get()
        AppStart.show(onboarding).findViewById<View>(ViewIds.progressScreenTitle).performClick()
        val name = OnboardingSignInActivity::class.java.name
        // nextStartedActivity hands out one started intent per call and null when none is left, so
        // generateSequence drains the queue, skipping other started screens, until the sign-in one
        // appears; await repeats that for up to 10 s.
        val intent = await(onboarding) { generateSequence { shadowOf(onboarding).nextStartedActivity }.firstOrNull { it.component?.className == name } }
        return AppStart.show(Robolectric.buildActivity(OnboardingSignInActivity::class.java, intent).setup().get())
    }

    @Test
    fun aBannedMemberGetsTheInvalidCredentialsMessageThenTheBanScreen() {
        LocalBackend.start()
        // The store's now() plus 7 * 24 * 3600 = 604800; this exact value must come back as the
        // ban screen's "until" extra at the end.
        val until = LocalBackend.store.now() + 7 * 24 * 3600
        // A random uuid and a random address keep this member apart from any user already in the
        // store.
        val member = BackendStore.User(UUID.randomUUID().toString(), "${UUID.randomUUID()}@example.fr", "secret")
        // The store is also used by the backend, so the member is written under its lock; the ban
        // is nothing but the banned_until field.
        synchronized(LocalBackend.store) { member.fields["banned_until"] = until; LocalBackend.store.users[member.uuid] = member }
        val activity = signInFromTheStart()
        // Her e-mail, her password and the button under the title, one under another.
        FormScreenBinding.bind(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).run {
            AppStart.screenshot(activity.window.decorView, "sign-in.png")
            assertShown(title, emailField, passwordField, hintText, submitButton)
            assertApart(header, title, emailField, passwordField, hintText, submitButton)
        }

        signIn(activity, member.email!!, "not-her-password")
        // The invalid-credentials message comes up as a popup window on the application, polled
        // until one exists.
        val popup = await(activity) { shadowOf(activity.application).latestPopupWindow }!!
        AppStart.show(activity)
        // The invalid-credentials banner (not the generic error); she stays on the form and no other screen opens.
        assertEquals(listOf(activity.getString(R.string.sign_in_error_forgot_password)), texts(popup.contentView).filter { it.isNotBlank() })
        val banner = popup.contentView
        // A zero width or height would mean the banner was never laid out.
        assertTrue(banner.width > 0 && banner.height > 0)
        AppStart.screenshot(banner, "sign-in-invalid-credentials.png")
        assertFalse(activity.isFinishing)
        // Null here means the wrong password started no screen at all.
        assertNull(shadowOf(activity).nextStartedActivity)

        // Same form with the stored password "secret": the credentials now match and the member's
        // ban decides the next screen.
        signIn(activity, member.email!!, "secret")
        val next = await(activity) { shadowOf(activity).nextStartedActivity }
        assertEquals(BlacklistedActivity::class.java.name, next?.component?.className)
        // getLongExtra returns 0 when the extra is missing, so this fails unless the extra carries
        // the value seeded above.
        assertEquals(until, next!!.getLongExtra("until", 0))
    }
}
