/*
 * Makes one member follow the signed-in member in LocalBackend's store, opens FollowersActivity
 * for the signed-in member from a plain host, and waits for the list to load. It then saves a
 * screenshot, checks the row count and the single follower's name, and checks that the title and
 * the name are shown. DaoUser is cleared and Koin stopped after the test.
 */
package fr.quanevia.business.profile.ui.profile.follow

import fr.quanevia.AppStart
import fr.quanevia.content.assertRows
import fr.quanevia.content.assertShown
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import fr.quanevia.R
import fr.quanevia.business.OlderStart
import fr.quanevia.QuaneviaApplication
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import fr.quanevia.dao.DaoUser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = QuaneviaApplication::class)
class FollowersActivityTest {
    @After
    fun tearDown() {
        DaoUser.clear()
        stopKoin()
    }

    /** The member's followers list, opened from her profile, shows the member who follows her. */
    @Test
    fun myFollowersListShowsAMemberWhoFollowsMe() {
        // From the app's start, which writes the member's older user row.
        val me = OlderStart.signedIn("Lea").user!!.uid
        val bea = OlderStart.member("Bea")
        // follows maps a follower's id to the set of ids they follow, so adding the signed-in
        // member's id here makes the other member a follower.
        synchronized(LocalBackend.store) { LocalBackend.store.follows.getOrPut(bea.uuid) { LinkedHashSet() }.add(me) }

        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Only records an intent on the host; the screen is built from it below.
        FollowersActivity.start(from, me)
        val intent = shadowOf(from).nextStartedActivity
        val activity = Robolectric.buildActivity(FollowersActivity::class.java, intent).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.followers)
        // Waits for at least two items, so a list holding only the search field keeps the loop
        // going.
        val deadline = System.currentTimeMillis() + 10_000
        // Row 0 is the search field; the followers follow it.
        while ((list.adapter?.itemCount ?: 0) < 2 && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        activity.window.decorView.requestLayout()
        AppStart.show(activity)
        AppStart.screenshot(activity.window.decorView, "followers_older.png")
        // Two rows: the search field and the one follower.
        assertRows(list, 2)

        // Only follower rows hold a first-name view, so mapNotNull drops the search field row.
        val names = (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.follow_row_firstname)?.text?.toString() }
        assertEquals(listOf("Bea"), names)
        // firstNotNullOf throws if no row has a first-name view.
        assertShown(activity.findViewById(R.id.title), (0 until list.childCount).firstNotNullOf { list.getChildAt(it).findViewById<TextView>(R.id.follow_row_firstname) })
    }
}
