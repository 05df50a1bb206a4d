package fr.quanevia.business.events.ui.event

import backend.LegacyRoutes
import backend.LocalBackend
import fr.quanevia.R
import fr.quanevia.business.events.ui.participants.EventParticipantsActivity
import fr.quanevia.QuaneviaApplication
import fr.quanevia.content.ComposeTexts
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.dao.DaoUser
import fr.quanevia.models.Event
import fr.quanevia.utils.SessionUtils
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

@RunWith(RobolectricTestRunner::class)
@Config(application = QuaneviaApplication::class)
class EventActivityTest {
    @After
    fun tearDown() {
        stopKoin()
        DaoUser.clear()
    }

    /** An event opened by its id shows its details and participants as the backend holds them; tapping them lists them. */
    @Test
    fun anEventShowsItsDetailsAndParticipantsAndTappingThemListsThem() {
        val session = ContentScreenSession()
        // The older screens read the signed-in member from the users table.
        DaoUser.updateCurrentUser(DaoUser().apply { uid = session.user.uuid; firstName = "Lea"; userName = "lea" })
        // Their session keeps the token and uid it read first (an earlier test's member in this JVM).
        SessionUtils.saveUserToken(session.token)
        SessionUtils.setUid(session.user.uuid)
        val host = session.member("Ana")
        val guest = session.member("Bea")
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
        val intent = session.started { EventActivity.start(it, stored.id, "notif") }
        val activity = Robolectric.buildActivity(EventActivity::class.java, intent).setup().get()
        val shown = ComposeTexts.await({ listOf(activity.window.decorView) }, "Baby yoga", "In the park", "2 participants")
        assertTrue(shown.toString(), listOf("Baby yoga", "In the park", "1 place Bellecour", "2 participants").all { it in shown })
        assertTrue(shown.toString(), shown.any { it.endsWith("Ana") })

        activity.findViewById<android.view.View>(R.id.onParticipantsClicked).performClick()
        shadowOf(activity.mainLooper).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(EventParticipantsActivity::class.java.name, next.component!!.className)
        assertEquals(stored.id, Parcels.unwrap<Event>(next.getParcelableExtra("EXTRA_EVENT")).uuid)
    }
}
