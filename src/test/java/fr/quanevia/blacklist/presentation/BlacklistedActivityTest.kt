/*
 * Checks BlacklistedActivity in two cases: with a ban end passed to start, and with a bare intent
 * that has no end. The body text is shown only in the first case.
 */
package fr.quanevia.blacklist.presentation

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import app.binding2.ButtonCardBinding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The ban gate: a banned account lands on this screen, with the end of its ban when there is one. */
@RunWith(RobolectricTestRunner::class)
class BlacklistedActivityTest {

    @Test
    fun bannedUserSeesTheEndOfTheBan() {
        // A plain host activity whose shadow records the intent that start fires.
        val from = Robolectric.buildActivity(Activity::class.java).setup().get()
        BlacklistedActivity.start(from, 1_900_000_000L)
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(BlacklistedActivity::class.java.name, intent.component!!.className)

        val screen = Robolectric.buildActivity(BlacklistedActivity::class.java, intent).setup().get()
        // The first child of the content root is bound as a ButtonCardBinding, and its bodyText
        // holds the ban end.
        val until = ButtonCardBinding.bind(screen.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).bodyText
        assertEquals(View.VISIBLE, until.visibility)
        // The formatted end must contain the year the test expects for the value passed to start.
        assertTrue(until.text.contains("2030"))

        // An intent without the extra stands for a ban with no end, so the body text must be
        // hidden.
        val noEnd = Robolectric.buildActivity(BlacklistedActivity::class.java, Intent(from, BlacklistedActivity::class.java)).setup().get()
        val hidden = ButtonCardBinding.bind(noEnd.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)).bodyText
        assertEquals(View.GONE, hidden.visibility)
    }
}
