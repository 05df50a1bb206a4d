package fr.quanevia.onboarding.presentation.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.resources.ViewIds
import backend.LocalBackend
import fr.quanevia.AppStart
import fr.quanevia.R
import fr.quanevia.blacklist.presentation.BlacklistedActivity
import fr.quanevia.content.ContentScreenSession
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
import org.robolectric.annotation.GraphicsMode


/**
 * A banned member signs in: with a wrong password the form says so and she stays on it; with her password the
 * backend's ban opens the ban screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnboardingSignInActivityTest {
    @After
    fun tearDown() = stopKoin()

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun signIn(activity: OnboardingSignInActivity, email: String, password: String) {
        activity.findViewById<TextField>(ViewIds.formEmailField).text = email
        activity.findViewById<TextField>(ViewIds.formPasswordField).text = password
        activity.findViewById<View>(ViewIds.formSubmitButton).performClick()
    }

    private fun <T> await(activity: OnboardingSignInActivity, get: () -> T?): T? {
        val deadline = System.currentTimeMillis() + 10_000
        var value = get()
        while (value == null && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
            value = get()
        }
        return value
    }

    @Test
    fun aBannedMemberGetsTheInvalidCredentialsMessageThenTheBanScreen() {
        val session = ContentScreenSession()
        val until = LocalBackend.store.now() + 7 * 24 * 3600
        synchronized(LocalBackend.store) { session.user.fields["banned_until"] = until }
        val activity = Robolectric.buildActivity(OnboardingSignInActivity::class.java).setup().get()

        signIn(activity, session.user.email!!, "not-her-password")
        val popup = await(activity) { shadowOf(activity.application).latestPopupWindow }!!
        // The invalid-credentials banner (not the generic error); she stays on the form and no other screen opens.
        assertEquals(listOf(activity.getString(R.string.sign_in_error_forgot_password)), texts(popup.contentView).filter { it.isNotBlank() })
        val banner = popup.contentView
        assertTrue(banner.width > 0 && banner.height > 0)
        AppStart.screenshot(banner, "sign-in-invalid-credentials.png")
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)

        signIn(activity, session.user.email!!, "secret")
        val next = await(activity) { shadowOf(activity).nextStartedActivity }
        assertEquals(BlacklistedActivity::class.java.name, next?.component?.className)
        assertEquals(until, next!!.getLongExtra("until", 0))
    }
}
