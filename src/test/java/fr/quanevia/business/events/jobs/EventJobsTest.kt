/*
 * Drives the event jobs end to end against the local backend, with the host's session as the
 * current one. The test registers itself on the default EventBus, queues a creation job and waits
 * on a latch that its subscriber releases when the created event is posted. It then queues an
 * invitation for that event's uuid and waits on a second latch. The latches set the order: the
 * invitation needs the uuid that only the creation's post supplies. After unregistering, the test
 * checks the backend's stored notification and fetches the participants, pumping the main looper
 * until the request's callback fills them.
 */
package fr.quanevia.business.events.jobs

import android.os.Looper
import backend.LocalBackend
import com.facebook.FacebookSdk
import fr.quanevia.business.events.events.EventCreatedEvent
import fr.quanevia.business.network.jobs.ProspectsInvitedEvent
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.Event
import fr.quanevia.models.EventParticipants
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.services.events.ParticipantsRequest
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import io.reactivex.functions.Consumer
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EventJobsTest {

    /**
     * Each latch starts at one, so the first matching post releases its await, and any later post
     * changes nothing.
     */
    private val created = CountDownLatch(1)
    private val invited = CountDownLatch(1)
    /**
     * Written on the bus's delivery thread before countDown and read after the await returns, so
     * the test thread sees the posted event.
     */
    private var event: Event? = null

    @Subscribe
    fun onCreated(e: EventCreatedEvent) {
        event = e.event
        created.countDown()
    }

    @Subscribe
    fun onInvited(e: ProspectsInvitedEvent) = invited.countDown()

    /** An event created with its picture is on the server; a mom invited to it is told so; its participants list its creator. */
    @Test
    fun anEventIsCreatedInvitedToAndListsItsParticipants() {
        val app = RuntimeEnvironment.getApplication()
        AppPreferences.init(app)
        // The upload is staged in the Facebook SDK's cache directory (ProgressRequestBody).
        FacebookSdk.setApplicationId("0")
        FacebookSdk.setClientToken("0")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        LocalBackend.start()
        JobMgr.init(app)
        // System.nanoTime() in the address keeps each sign-up's email distinct between runs
        // against the same backend.
        val guest = ApiSignOn.signUp("guest-${System.nanoTime()}@mail.example", "secret-pw", "Bea", null, "device-guest")
        val host = ApiSignOn.signUp("host-${System.nanoTime()}@mail.example", "secret-pw", "Ana", null, "device-host")
        // The host's token and uid become the session, so the jobs below run as her; that is why
        // she, and not the guest, is the one participant expected at the end.
        SessionUtils.saveUserToken(host.authToken)
        SessionUtils.setUid(host.user!!.uid)
        // Three arbitrary bytes are enough here: the assertions check the event's name and the
        // notification, never the picture's content.
        val picture = File(app.cacheDir, "event.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val draft = Event().apply {
            name = "Baby yoga"; description = "In the park"; happensAt = 1_900_000_000L; latitude = 48.85; longitude = 2.35; limit = 10
        }

        // Registered before the job is queued, so a fast post is not missed; the finally block
        // unregisters even when an await fails.
        EventBus.getDefault().register(this)
        try {
            JobMgr.getMgr().addJobInBackground(CreateEventJob(draft, "file://${picture.path}"))
            // await returns false after 20 seconds without a post, which assertTrue turns into a
            // failure instead of a hang.
            assertTrue(created.await(20, TimeUnit.SECONDS))
            JobMgr.getMgr().addJobInBackground(InviteUserToEventJob(guest.user!!.uid, event!!.uuid!!))
            assertTrue(invited.await(20, TimeUnit.SECONDS))
        } finally {
            EventBus.getDefault().unregister(this)
        }
        assertEquals("Baby yoga", event!!.name)
        assertTrue(LocalBackend.store.notifications.any { it.userId == guest.user!!.uid && it.kind == "event_invitation" })

        var participants: EventParticipants? = null
        // The error consumer rethrows, so a failed request ends the test with that exception
        // instead of leaving participants null until the deadline.
        ParticipantsRequest(event!!).call(Consumer { participants = it }, Consumer { throw it })
        val deadline = System.currentTimeMillis() + 10_000
        // The main looper only advances when told to, so the loop idles it to run the queued
        // callback and sleeps to give other threads time, for at most 10 seconds.
        while (participants == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // Only the host is listed: the guest was invited but never joined, so the invitation does
        // not count her as a participant.
        assertEquals(listOf(host.user!!.uid), participants!!.participants!!.map { it.uuid })
    }
}
