package fr.quanevia.business.events.ui.event

import backend.LegacyRoutes
import backend.LocalBackend
import fr.quanevia.R
import android.graphics.Bitmap
import android.graphics.Color
import fr.quanevia.business.events.ui.invite.InviteEventActivity
import fr.quanevia.business.events.ui.participants.EventParticipantsActivity
import fr.quanevia.views.ParticipantsPictureView
import java.io.ByteArrayOutputStream
import java.time.Duration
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

    /**
     * An event she takes part in, opened by its id, shows its details and participants (with their pictures) as the
     * backend holds them; tapping them lists them; her share button opens the invite screen.
     */
    @Test
    fun anEventShowsItsDetailsAndParticipantsAndTappingThemListsThem() {
        // From the app's start, which writes the member's older user row; she set her home, as the local screens that
        // list events ask.
        val lea = OlderStart.signedIn("Lea", home = 45.76 to 4.83, city = "Lyon").user!!.uid
        val host = OlderStart.member("Ana")
        // Ana's picture, kept by the backend as an upload is.
        val picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.MAGENTA) }
        LocalBackend.store.files["ana"] = ByteArrayOutputStream().also { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }.toByteArray()
        host.fields["picture_url"] = "${LocalBackend.origin}/files/ana"
        val stored = LegacyRoutes.Event(LocalBackend.store.newId(), host.uuid, LocalBackend.store.now()).apply {
            fields["name"] = "Baby yoga"
            fields["description"] = "In the park"
            fields["happens_at"] = 1_900_000_000L
            fields["city"] = "Lyon"
            fields["address"] = "1 place Bellecour"
            members[host.uuid] = "admin"
            members[lea] = "member"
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
        AppStart.screenshot(AppStart.show(activity).window.decorView, "older-event.png")
        assertShown(activity.findViewById(R.id.name), activity.findViewById(R.id.feed), activity.findViewById(R.id.address), activity.findViewById(R.id.participants),
            activity.findViewById<ParticipantsPictureView>(R.id.participantsPictures).picture1)

        activity.findViewById<android.view.View>(R.id.onParticipantsClicked).performClick()
        shadowOf(activity.mainLooper).idle()
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(EventParticipantsActivity::class.java.name, next.component!!.className)
        assertEquals(stored.id, Parcels.unwrap<Event>(next.getParcelableExtra("EXTRA_EVENT")).uuid)

        // She takes part: her share button opens the invite screen (ButterKnife takes one click per frame).
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(50))
        activity.findViewById<android.view.View>(R.id.onCta).performClick()
        val invite = AppStart.show(Robolectric.buildActivity(InviteEventActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get())
        AppStart.screenshot(invite.window.decorView, "older-event-invite.png")
        assertShown(invite.toolbar, invite.tabs, invite.pager)
        assertEquals(2, invite.tabs.tabCount)
    }
}
