package fr.quanevia.business.events.ui.event

import backend.LegacyRoutes
import backend.LocalBackend
import fr.quanevia.R
import fr.quanevia.business.events.ui.participants.EventParticipantsActivity
import fr.quanevia.QuaneviaApplication
import fr.quanevia.content.ComposeTexts
import fr.quanevia.business.OlderStart
import fr.quanevia.dao.DaoUser
import fr.quanevia.models.Event
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.parceler.Parcels
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import fr.quanevia.AppStart
import fr.quanevia.content.assertShown
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = QuaneviaApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class EventActivityTest {
    @After
    fun tearDown() {
        stopKoin()
        DaoUser.clear()
    }

    /** An event opened by its id shows its details and participants as the backend holds them; tapping them lists them. */
    @Test
    fun anEventShowsItsDetailsAndParticipantsAndTappingThemListsThem() {
        // From the app's start, which writes the member's older user row.
        OlderStart.signedIn("Lea")
        val host = OlderStart.member("Ana")
        val guest = OlderStart.member("Bea")
        val stored = LegacyRoutes.Event(LocalBackend.store.newId(), host.uuid, LocalBackend.store.now()).apply {
            fields["name"] = "Baby yoga"
            fields["description"] = "In the park"
            fields["happens_at"] = 1_900_000_000L
            fields["city"] = "Lyon"
            fields["address"] = "1 place Bellecour"
            members[host.uuid] = "admin"
            members[guest.uuid] = "member"
        }
        LegacyRoutes.events[stored.id] = stored

        // The screen as the app starts it for an event's id (a notification's event link opens it this way).
        val from = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        EventActivity.start(from, stored.id, "notif")
        val intent = shadowOf(from).nextStartedActivity
        val activity = Robolectric.buildActivity(EventActivity::class.java, intent).setup().get()
        val shown = ComposeTexts.await({ listOf(activity.window.decorView) }, "Baby yoga", "In the park", "2 participants")
        assertTrue(shown.toString(), listOf("Baby yoga", "In the park", "1 place Bellecour", "2 participants").all { it in shown })
        assertTrue(shown.toString(), shown.any { it.endsWith("Ana") })
        AppStart.screenshot(activity.window.decorView, "older-event.png")
        assertShown(activity.findViewById(R.id.name), activity.findViewById(R.id.feed), activity.findViewById(R.id.address), activity.findViewById(R.id.participants))

        activity.findViewById<android.view.View>(R.id.onParticipantsClicked).performClick()
        shadowOf(activity.mainLooper).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(EventParticipantsActivity::class.java.name, next.component!!.className)
        assertEquals(stored.id, Parcels.unwrap<Event>(next.getParcelableExtra("EXTRA_EVENT")).uuid)
    }
}
