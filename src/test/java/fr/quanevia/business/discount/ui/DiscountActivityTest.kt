/*
 * Opens DiscountActivity for a discount registered in LegacyRoutes. The test checks the fetched
 * title and value, and that the backend counted exactly one opening. A member is signed up with
 * her token and uid stored before the screen starts, so the fetch and the report run under her
 * session. The host activity's shadow supplies the intent that start fires.
 */
package fr.quanevia.business.discount.ui

import android.os.Looper
import android.widget.TextView
import backend.LegacyRoutes
import backend.LocalBackend
import fr.quanevia.R
import fr.quanevia.jobs.JobMgr
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DiscountActivityTest {

    /** A discount opened from its link is fetched and shown, and its opening is reported to the server. */
    @Test
    fun discountIsShownAndItsOpeningReported() {
        val app = RuntimeEnvironment.getApplication()
        AppPreferences.init(app)
        LocalBackend.start()
        JobMgr.init(app)
        val session = ApiSignOn.signUp("legacy-${System.nanoTime()}@mail.example", "secret-pw", "Ana", null, "device-legacy")
        CurrentUser.saveAuthToken(session.authToken)
        CurrentUser.saveUid(session.user!!.uid)
        val offer = LegacyRoutes.Discount("d-${System.nanoTime()}", "Baby shop", "On strollers", "-20%", "https://shop.example/")
        // Registered under the store's lock before the screen starts, so the fetch finds it.
        synchronized(LocalBackend.store) { LegacyRoutes.discounts[offer.id] = offer }

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        DiscountActivity.start(host, offer.id)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(DiscountActivity::class.java, intent).setup().get()
        val title = activity.findViewById<TextView>(R.id.discount_title)
        val deadline = System.currentTimeMillis() + 20_000
        // Waits for both the shown title and the backend's opened counter, because the fetch and
        // the report complete separately. Idling the main looper runs posted UI work, and the
        // sleep leaves time for background calls.
        while ((title.text.isEmpty() || offer.opened == 0) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }

        assertEquals("Baby shop", title.text.toString())
        assertEquals("-20%", activity.findViewById<TextView>(R.id.discount_value).text.toString())
        // Exactly 1: a single opening must be reported once, not repeated.
        assertEquals(1, offer.opened)
    }
}
