/*
 * Runs the level job through the job manager against the local backend and captures its result
 * from the default EventBus. The test stores a signed-up user's token and uid through CurrentUser,
 * registers itself as a subscriber, queues the job and blocks on a one-count latch that its
 * subscriber releases. Once the latch opens it checks the posted ladder: non-empty, ordered by
 * points and titled on every level.
 */
package fr.quanevia.business.gamification.jobs

import backend.LocalBackend
import fr.quanevia.business.gamification.event.GamificationLevelsReceivedEvent
import fr.quanevia.jobs.JobMgr
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import fr.quanevia.ws.backend.services.signon.ApiSignOn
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

@RunWith(RobolectricTestRunner::class)
class GamificationLevelJobTest {

    private val received = CountDownLatch(1)
    /**
     * Set on the delivery thread before countDown, so after a successful await it holds the posted
     * event.
     */
    private var levels: GamificationLevelsReceivedEvent? = null

    @Subscribe
    fun onLevels(event: GamificationLevelsReceivedEvent) {
        levels = event
        received.countDown()
    }

    /** The gamification screen's job fetches the level ladder from the server and hands it over on the bus. */
    @Test
    fun levelsAreFetchedAndPosted() {
        val app = RuntimeEnvironment.getApplication()
        AppPreferences.init(app)
        LocalBackend.start()
        JobMgr.init(app)
        // The nanoTime suffix keeps the email distinct between runs; the session's token and uid
        // are saved before the job is queued so the job runs signed in.
        val session = ApiSignOn.signUp("legacy-${System.nanoTime()}@mail.example", "secret-pw", "Ana", null, "device-legacy")
        CurrentUser.saveAuthToken(session.authToken)
        CurrentUser.saveUid(session.user!!.uid)
        EventBus.getDefault().register(this)
        try {
            JobMgr.getMgr().addJobInBackground(GamificationLevelJob())
            // Fails after 20 seconds instead of hanging if the job never posts; the finally block
            // still unregisters.
            assertTrue(received.await(20, TimeUnit.SECONDS))
        } finally {
            EventBus.getDefault().unregister(this)
        }
        val ladder = levels!!.levels
        assertTrue(ladder.isNotEmpty())
        // Equality with a sorted copy requires the ladder to arrive in ascending points order;
        // sortedBy is stable, so levels with equal points keep their order.
        assertEquals(ladder.sortedBy { it.points }, ladder)
        assertTrue(ladder.all { !it.title.isNullOrEmpty() })
    }
}
