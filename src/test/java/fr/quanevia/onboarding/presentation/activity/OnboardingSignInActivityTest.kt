package fr.quanevia.onboarding.presentation.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.resources.ViewIds
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.design.atoms.edittexts.TextField
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf


/** Signing in with a wrong password: the form says so, and the member stays on it. */
@RunWith(RobolectricTestRunner::class)
class OnboardingSignInActivityTest {
    @After
    fun tearDown() = stopKoin()

    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aWrongPasswordShowsTheSignInError() {
        val session = ContentScreenSession()
        val activity = Robolectric.buildActivity(OnboardingSignInActivity::class.java).setup().get()
        activity.findViewById<TextField>(ViewIds.formEmailField).text = session.user.email!!
        activity.findViewById<TextField>(ViewIds.formPasswordField).text = "not-her-password"
        activity.findViewById<View>(ViewIds.formSubmitButton).performClick()

        val deadline = System.currentTimeMillis() + 10_000
        var popup = shadowOf(activity.application).latestPopupWindow
        while (popup == null && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
            popup = shadowOf(activity.application).latestPopupWindow
        }
        // The sign-in error banner; the member stays on the form and no other screen opens.
        assertEquals(1, texts(popup!!.contentView).filter { it.isNotBlank() }.size)
        assertFalse(activity.isFinishing)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}
