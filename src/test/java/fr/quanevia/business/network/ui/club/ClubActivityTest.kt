/*
 * Seeds a club with one post in LocalBackend's store, opens ClubActivity through its deep link
 * from a plain host, and checks that the club's name and its post's text appear. It then checks
 * that tapping the feed's first row adds the signed-in member to the club's members on the
 * backend. Writes to the store are made under its lock. After the test, Koin is stopped and
 * DaoUser emptied, so the next test starts without this one's user rows.
 */
package fr.quanevia.business.network.ui.club

import android.net.Uri
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.QuaneviaApplication
import fr.quanevia.R
import fr.quanevia.content.ComposeTexts
import fr.quanevia.business.OlderStart
import fr.quanevia.dao.DaoUser
import fr.quanevia.utils.DeeplinkNavigationHelper
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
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
class ClubActivityTest {
    @After
    fun tearDown() {
        stopKoin()
        // Empties DaoUser so the user rows written here do not carry into the next test.
        DaoUser.clear()
    }

    /** A club's deep link shows its name and posts; tapping the join prompt makes the member one of it on the backend. */
    @Test
    fun aClubLinkShowsTheClubAndItsPostsAndJoiningItMakesTheMemberAMember() {
        // From the app's start, which writes the member's older user row.
        val me = OlderStart.signedIn("Lea").user!!.uid
        // The owner is the club's only member at first, so the signed-in member opens it as a
        // visitor and the feed heads with the join prompt.
        val owner = OlderStart.member("Ana")
        synchronized(LocalBackend.store) {
            // Both the club and its post are written inside one lock on the shared store; clubId
            // ties the post to this club's feed.
            LocalBackend.store.clubs["c-yoga"] = BackendStore.Club("c-yoga", owner.uuid, "Baby yoga Lyon").apply { members += owner.uuid }
            LocalBackend.store.posts["p-yoga"] = BackendStore.Post("p-yoga", owner.uuid, "Next session on Sunday", LocalBackend.store.now())
                .apply { clubId = "c-yoga" }
        }

        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DeeplinkNavigationHelper.redirect(from, Uri.parse("quanevia://club/c-yoga"), "notif")
        // nextStartedActivity removes and returns the recorded intent; if nothing was started it
        // is null and building the activity fails.
        val intent = shadowOf(from).nextStartedActivity
        val activity = Robolectric.buildActivity(ClubActivity::class.java, intent).setup().get()
        // Waits for both texts and returns the texts found; the check asks for an exact match on
        // the name but only a substring match on the post.
        val shown = ComposeTexts.await({ listOf(activity.window.decorView) }, "Baby yoga Lyon", "Next session on Sunday")
        assertTrue(shown.toString(), shown.contains("Baby yoga Lyon") && shown.any { it.contains("Next session on Sunday") })
        AppStart.screenshot(AppStart.show(activity).window.decorView, "older-club.png")
        // Every part of the club screen must be shown, down to the feed's list inside the club
        // feed view.
        assertShown(activity.findViewById(R.id.club_name), activity.findViewById(R.id.tabs), activity.findViewById(R.id.pager), activity.findViewById(R.id.club_feed),
            activity.findViewById<NordeLioView>(R.id.club_feed).feed)

        // The feed is headed by the join prompt for a visitor.
        activity.findViewById<NordeLioView>(R.id.club_feed).feed.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // Polls for up to 10 seconds, advancing the looper in 50 ms steps, until the join request
        // has added the member; the assertion below turns a timeout into a failure.
        val deadline = System.currentTimeMillis() + 10_000
        while (me !in LocalBackend.store.clubs["c-yoga"]!!.members && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(me in LocalBackend.store.clubs["c-yoga"]!!.members)
    }
}
