package fr.quanevia.business.root.ui

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.AppStart
import org.robolectric.annotation.GraphicsMode
import fr.quanevia.QuaneviaApplication
import fr.quanevia.R
import fr.quanevia.business.post.ui.show.PostDetailActivity
import fr.quanevia.content.ContentScreenSession
import backend.LocalBackend
import fr.quanevia.dao.DaoUser
import fr.quanevia.ws.backend.services.profile.ApiUser
import fr.quanevia.utils.SessionUtils
import fr.quanevia.utils.UrlScheme
import org.junit.After
import org.junit.Assert.assertEquals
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
class RootActivityTest {
    @After
    fun tearDown() {
        DaoUser.clear()
        stopKoin()
    }

    /** The member's row, as the older sign-in keeps it from the backend. */
    private fun member(session: ContentScreenSession): DaoUser {
        synchronized(LocalBackend.store) { session.user.fields["username"] = "lea" }
        return ApiUser.getOtherUser(session.user.uuid)
    }

    /**
     * The intent a push notification carries opens the older home: its bottom navigation on the home tab, the home
     * tabs (for you, following, groups), and the screen of the push's link on top of it.
     */
    @Test
    fun aPushOpensTheOlderHomeWithItsTabsAndThenItsLink() {
        val session = ContentScreenSession()
        // As signing in does: the member's row.
        DaoUser.updateCurrentUser(member(session))
        // The older session keeps what it read first (an earlier test's member in this JVM).
        SessionUtils.setUid(session.user.uuid)
        SessionUtils.saveUserToken(session.token)

        val intent = RootActivity.buildStartIntent(session.app, UrlScheme("quanevia://post/42"))
        val activity = Robolectric.buildActivity(RootActivity::class.java, intent).setup().get()
        shadowOf(activity.mainLooper).idle()

        val nav = activity.findViewById<BottomNavigationView>(R.id.nav_view)
        assertTrue("the bottom navigation is shown", nav.isShown)
        assertEquals(R.id.navigation_home, nav.selectedItemId)
        val tabs = activity.findViewById<TabLayout>(R.id.home_tabs)
        assertTrue("the home tabs are shown", tabs.isShown)
        assertEquals(
            listOf(R.string.home_tab_recommended, R.string.home_tab_followings, R.string.tab_title_groups).map { activity.getString(it) },
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertEquals(PostDetailActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /** For a member with a home address, the search tab's discover list shows its row of the four local tiles. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theSearchTabShowsTheLocalTilesToAMemberWithAHome() {
        val session = ContentScreenSession()
        // Her home, as the places screen saves it.
        synchronized(LocalBackend.store) { session.user.fields["home_lat"] = 45.76; session.user.fields["home_lng"] = 4.83 }
        DaoUser.updateCurrentUser(member(session))
        SessionUtils.setUid(session.user.uuid)
        SessionUtils.saveUserToken(session.token)
        val activity = Robolectric.buildActivity(RootActivity::class.java, RootActivity.buildStartIntent(session.app, null)).setup().get()
        shadowOf(activity.mainLooper).idle()
        activity.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_search

        val discover = activity.findViewById<RecyclerView>(R.id.discover)
        val tiles = { discover.findViewById<RecyclerView?>(R.id.recyclerView)?.let { row -> (0 until row.childCount).map { row.getChildAt(it) } }.orEmpty() }
        val deadline = System.currentTimeMillis() + 10_000
        while (tiles().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
        }
        AppStart.screenshot(activity.window.decorView, "discover-local.png")
        assertEquals(4, discover.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        assertTrue("the tiles are shown side by side", tiles().all { it.getGlobalVisibleRect(android.graphics.Rect()) } && tiles().map { it.left }.distinct().size == tiles().size)
    }
}
