/*
 * Checks the participants screen from the host's side. The test builds an event straight into the
 * local backend's store with the host as admin, lets the guest join it through the app's API under
 * the guest's session, then switches the session back to the host before opening the screen. The
 * screen gets the event as a Parcels-wrapped extra, and the test pumps the main looper until the
 * adapter holds two rows. It then lays out the RecyclerView at a fixed size so its row views
 * exist, and reads each row's name and unsubscribe visibility.
 */
package fr.quanevia.business.events.ui.participants

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.LegacyRoutes
import backend.LocalBackend
import fr.quanevia.R
import fr.quanevia.models.Event
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.services.events.ApiEvents
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.parceler.Parcels
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventParticipantsActivityTest {

    /** The host of an event sees its participants listed by name; she may take off a guest, not herself. */
    @Test
    fun theHostSeesTheParticipantsOfHerEvent() {
        AppPreferences.init(RuntimeEnvironment.getApplication())
        LocalBackend.start()
        val host = ApiSignOn.signUp("host-${System.nanoTime()}@mail.example", "secret-pw", "Ana", null, "device-host")
        val guest = ApiSignOn.signUp("guest-${System.nanoTime()}@mail.example", "secret-pw", "Bea", null, "device-guest")
        // Written directly into LegacyRoutes.events without a create call, so until the guest
        // subscribes the host is the event's only member.
        val stored = LegacyRoutes.Event(LocalBackend.store.newId(), host.user!!.uid!!, LocalBackend.store.now()).apply {
            fields["name"] = "Baby yoga"
            members[host.user!!.uid!!] = "admin"
        }
        LegacyRoutes.events[stored.id] = stored
        // The guest joins it through the app's own call.
        SessionUtils.saveUserToken(guest.authToken)
        SessionUtils.setUid(guest.user!!.uid)
        // This subscription runs under the guest's token and uid set just above, which is what
        // makes her, and not the host, the joining member.
        ApiEvents.subscribe(stored.id)
        // The session must be back to the host before the activity is built; otherwise the screen
        // would open under the guest's session.
        SessionUtils.saveUserToken(host.authToken)
        SessionUtils.setUid(host.user!!.uid)

        // Rebuilt locally with only uuid, name and level; the level in this parcel is what the
        // screen is given about her role.
        val event = Event().apply { uuid = stored.id; name = "Baby yoga"; level = Event.ADMIN_LEVEL }
        val intent = Intent(RuntimeEnvironment.getApplication(), EventParticipantsActivity::class.java)
            .putExtra("EXTRA_EVENT", Parcels.wrap(event))
        val activity = Robolectric.buildActivity(EventParticipantsActivity::class.java, intent).setup().get()
        val results = activity.findViewById<RecyclerView>(R.id.results)!!
        val deadline = System.currentTimeMillis() + 10_000
        // A null adapter counts as zero items; the loop stops once two rows exist or after 10
        // seconds.
        while ((results.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // Without a measure and layout pass the RecyclerView creates no child views; an exact
        // 1080×1920 size leaves room for both rows.
        results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        results.layout(0, 0, 1080, 1920)

        val rows = (0 until results.childCount).map { results.getChildAt(it)!! }
        assertEquals(listOf("Ana", "Bea"), rows.map { it.findViewById<TextView>(R.id.name)!!.text.toString() })
        // In the same order as the names: the host's own row hides the unsubscribe control, and
        // the guest's row shows it.
        assertEquals(listOf(View.GONE, View.VISIBLE), rows.map { it.findViewById<View>(R.id.unsubscribe)!!.visibility })
    }
}
