package fr.quanevia.business.network.ui.club

import android.net.Uri
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.QuaneviaApplication
import fr.quanevia.R
import fr.quanevia.content.ComposeTexts
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.dao.DaoUser
import fr.quanevia.utils.DeeplinkNavigationHelper
import fr.quanevia.utils.SessionUtils
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = QuaneviaApplication::class)
class ClubActivityTest {
    @After
    fun tearDown() {
        stopKoin()
        DaoUser.clear()
    }

    /** A club's deep link shows its name and posts; tapping the join prompt makes the member one of it on the backend. */
    @Test
    fun aClubLinkShowsTheClubAndItsPostsAndJoiningItMakesTheMemberAMember() {
        val session = ContentScreenSession()
        // The older screens read the signed-in member from the users table.
        DaoUser.updateCurrentUser(DaoUser().apply { uid = session.user.uuid; firstName = "Lea"; userName = "lea" })
        // Their session keeps the token and uid it read first (an earlier test's member in this JVM).
        SessionUtils.saveUserToken(session.token)
        SessionUtils.setUid(session.user.uuid)
        val owner = session.member("Ana")
        synchronized(LocalBackend.store) {
            LocalBackend.store.clubs["c-yoga"] = BackendStore.Club("c-yoga", owner.uuid, "Baby yoga Lyon").apply { members += owner.uuid }
            LocalBackend.store.posts["p-yoga"] = BackendStore.Post("p-yoga", owner.uuid, "Next session on Sunday", LocalBackend.store.now())
                .apply { clubId = "c-yoga" }
        }

        val intent = session.started { DeeplinkNavigationHelper.redirect(it, Uri.parse("quanevia://club/c-yoga"), "notif") }
        val activity = Robolectric.buildActivity(ClubActivity::class.java, intent).setup().get()
        val shown = ComposeTexts.await({ listOf(activity.window.decorView) }, "Baby yoga Lyon", "Next session on Sunday")
        assertTrue(shown.toString(), shown.contains("Baby yoga Lyon") && shown.any { it.contains("Next session on Sunday") })

        // The feed is headed by the join prompt for a visitor.
        activity.findViewById<NordeLioView>(R.id.club_feed).feed.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        while (session.user.uuid !in LocalBackend.store.clubs["c-yoga"]!!.members && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
        }
        assertTrue(session.user.uuid in LocalBackend.store.clubs["c-yoga"]!!.members)
    }
}
