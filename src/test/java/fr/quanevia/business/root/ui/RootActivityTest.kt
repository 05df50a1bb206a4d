/*
 * Robolectric tests that drive RootActivity, the older home, against the in-process LocalBackend
 * store. Each test seeds the store under its lock with members from OlderStart and with posts,
 * comments or clubs. It then builds the activity and polls with until(), idling the main looper,
 * until the expected text or started activity appears. Activities that RootActivity starts are
 * taken from its shadow and built by hand, so the post detail, conversation, club and feed
 * settings screens are each checked in their own activity. texts() flattens a view tree into its
 * visible strings, so assertions match on content. tearDown clears DaoUser and stops Koin after
 * every test.
 */
package fr.quanevia.business.root.ui

import android.app.Activity
import android.app.NotificationManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.messaging.firebase.ConversationRepository
import backend.BackendStore
import backend.LocalBackend
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.messaging.RemoteMessage
import fr.quanevia.AppStart
import fr.quanevia.QuaneviaApplication
import fr.quanevia.R
import fr.quanevia.business.OlderStart
import fr.quanevia.business.feed.ui.FeedSettingsActivity
import fr.quanevia.business.feed.ui.FeedView
import fr.quanevia.business.messaging.ui.conversation.ConversationActivity
import fr.quanevia.business.network.ui.clubs.DiscoverClubsActivity
import fr.quanevia.business.network.ui.clubs.MyClubsActivity
import fr.quanevia.business.post.ui.show.PostDetailActivity
import fr.quanevia.content.assertRows
import fr.quanevia.content.assertShown
import fr.quanevia.dao.DaoUser
import fr.quanevia.messaging.data.model.Conversation
import fr.quanevia.messaging.data.model.Participant
import fr.quanevia.push.PushService
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * Native graphics and fixed qualifiers (360x640 dp at xhdpi) give real, repeatable sizes and
 * positions. The width, left and on-screen checks and the screenshots depend on them.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = QuaneviaApplication::class)
class RootActivityTest {
    @After
    fun tearDown() {
        // Drops the signed-in user, then stops Koin, so the next test signs in and builds its
        // container from scratch.
        DaoUser.clear()
        stopKoin()
    }

    /**
     * Depth-first and in child order. A TextView adds its text only when isShown, so a GONE or
     * hidden view adds nothing. EditText is a TextView, so typed input is included. Any other
     * non-group view adds nothing.
     */
    private fun texts(v: View): List<String> = when {
        v is TextView && v.isShown -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls for up to 15 s of wall time. Each round advances the looper 50 ms of virtual time,
     * then sleeps 20 ms of real time so work on other threads can progress. Returns a final done()
     * for the caller to assert, so a timeout is reported as false rather than thrown.
     */
    private fun until(activity: Activity, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(50))
            if (!done()) Thread.sleep(20)
        }
        return done()
    }

    /** A push received by the app's push service; the intent its notification's tap sends. */
    private fun tapOnPush(vararg data: Pair<String, String>): Intent {
        // Clears earlier notifications so that single() below sees only the one this push posts.
        // If two notifications are left, single() throws.
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        manager.cancelAll()
        val service = Robolectric.buildService(PushService::class.java).create().get()
        // Each Pair becomes one string entry of the message's data bundle, as a push's payload
        // would.
        service.onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
        // The notification's content intent is a PendingIntent. Its shadow exposes the Intent that
        // a tap would send, and RootActivity is built from that Intent.
        return shadowOf(shadowOf(manager).allNotifications.single().contentIntent).savedIntent
    }

    /**
     * From the app's start, a member gets a push for a comment on her post and one for a message: each tap opens the
     * older home (its bottom navigation and tabs), then the post's detail, or the conversation with the member who wrote.
     */
    @Test
    fun fromTheStartACommentPushAndAMessagePushOpenThePostAndTheConversation() {
        val lea = OlderStart.signedIn("Lea").user!!.uid
        val camille = OlderStart.member("Camille")
        // The post and comment are written while holding the store's lock and returned as a pair.
        // Lea owns the post and Camille writes the comment on it.
        val (post, comment) = synchronized(LocalBackend.store) {
            val post = BackendStore.Post(LocalBackend.store.newId(), lea, "Our first night at home", LocalBackend.store.now()).also { LocalBackend.store.posts[it.id] = it }
            post to BackendStore.Comment(LocalBackend.store.newId(), post.id, null, camille.uuid, "So sweet", LocalBackend.store.now()).also { LocalBackend.store.comments[it.id] = it }
        }

        // setup() runs the whole create/start/resume sequence with the tap's intent, as if the
        // notification had been tapped from a cold start.
        val root = Robolectric.buildActivity(RootActivity::class.java,
            tapOnPush("notif_type" to "comment_post", "post_id" to post.id, "comment_id" to comment.id, "comment_user_first_name" to "Camille")).setup().get()
        // peek leaves the started intent in place, so it can still be consumed later for the post
        // detail.
        assertTrue("the push opens the post's detail", until(root) { shadowOf(root).peekNextStartedActivity() != null })
        AppStart.show(root)
        val nav = root.findViewById<BottomNavigationView>(R.id.nav_view)
        assertEquals(R.id.navigation_home, nav.selectedItemId)
        val tabs = root.findViewById<TabLayout>(R.id.home_tabs)
        // Exactly three tabs, in this order: recommended, followings, groups.
        assertEquals(
            listOf(R.string.home_tab_recommended, R.string.home_tab_followings, R.string.tab_title_groups).map { root.getString(it) },
            (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        assertTrue("the bottom navigation and the tabs are laid out", nav.width > 0 && nav.height > 0 && tabs.height > 0)
        assertTrue("the older feed shows its filter card and Lea's post", until(root) {
            texts(root.window.decorView).containsAll(listOf(root.getString(R.string.filter_recommended), "Our first night at home")) })
        assertShown(root.findViewById<View>(R.id.feedView).findViewById<TextView>(R.id.text))
        // The feed's rows are checked with assertRows, passing 2.
        assertRows(root.findViewById<FeedView>(R.id.feedView).feed, 2)
        AppStart.show(root)
        AppStart.screenshot(root.window.decorView, "older-root.png")
        // Index 2 is the groups tab, the third title in the list asserted above.
        tabs.getTabAt(2)!!.select()
        // A lambda, because the groups list only exists once the pager has created that page.
        // Until then the lookup returns null.
        val groups = { root.findViewById<RecyclerView?>(R.id.recyclerView_1b0) }
        // computeScroll lets the pager's scroll advance inside the poll. Done means the list has
        // children and its left edge is at x = 0 on screen. A nonzero x means the page is still
        // sliding in.
        assertTrue("the groups tab lays out its list", until(root) { root.findViewById<ViewGroup>(R.id.home_pager).computeScroll(); (groups()?.childCount ?: 0) > 0 && IntArray(2).also { groups()!!.getLocationOnScreen(it) }[0] == 0 })
        AppStart.screenshot(root.window.decorView, "older-groups.png")
        assertRows(groups()!!)
        // Consumes the intent peeked at earlier, which is the post detail opened by the comment
        // push.
        val detail = Robolectric.buildActivity(PostDetailActivity::class.java, shadowOf(root).nextStartedActivity).setup().get()
        assertTrue("the post and the comment are shown", until(detail) { texts(detail.window.decorView).containsAll(listOf("Our first night at home", "So sweet")) })

        // Camille wrote to Lea (the app's own conversation calls).
        var conversationId: String? = null
        // A bare FragmentActivity only supplies a main looper for until() while the conversation
        // calls run.
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Camille is the first participant and Lea the second. The callback records the
        // conversation's id once the conversation is observed.
        ConversationRepository.observeConversation(Participant(camille.uuid, "Camille", "camille", null),
            Participant(lea, "Lea", null, null), { c, _ -> conversationId = c.id }, null)
        assertTrue(until(host) { conversationId != null })
        // Writes, for Lea, the conversation's last content and author (Camille), plus a "name"
        // entry naming Camille.
        ConversationRepository.updateConversationFor(conversationId, lea,
            Conversation(conversationId).apply { content = "Coucou Lea"; lastAuthorId = camille.uuid }.toUpdate() + mapOf("name" to "Camille"))

        // The second push carries the conversation id recorded above. The assertion before it
        // guarantees the id is set.
        val root2 = Robolectric.buildActivity(RootActivity::class.java,
            tapOnPush("notif_type" to "new_message", "conversation_id" to conversationId!!, "type" to "text", "message" to "Coucou Lea", "first_name" to "Camille")).setup().get()
        assertTrue("the push opens the conversation", until(root2) { shadowOf(root2).peekNextStartedActivity() != null })
        val next = shadowOf(root2).nextStartedActivity
        // The tap must route to ConversationActivity, whatever RootActivity shows itself.
        assertEquals(ConversationActivity::class.java.name, next.component!!.className)
        val conversation = Robolectric.buildActivity(ConversationActivity::class.java, next).setup().get()
        assertTrue("the conversation names Camille", until(conversation) { "Camille" in texts(conversation.window.decorView) })
    }

    /** The groups tab's "My groups" tile opens the groups she belongs to, its "Discover" tile the groups she may join. */
    @Test
    fun theGroupsTabTilesOpenHerGroupsAndTheGroupsToDiscover() {
        val lea = OlderStart.signedIn("Lea").user!!.uid
        val camille = OlderStart.member("Camille")
        synchronized(LocalBackend.store) {
            // Camille owns and belongs to both clubs. Lea joins only "Spring babies", so My groups
            // should list that one and Discover the other.
            for ((name, joined) in listOf("Spring babies" to true, "Twin mums" to false))
                BackendStore.Club(LocalBackend.store.newId(), camille.uuid, name).apply { members += camille.uuid; if (joined) members += lea }
                    .also { LocalBackend.store.clubs[it.id] = it }
            // A post of this week makes "Twin mums" trending (Discover's featured row).
            BackendStore.Post(LocalBackend.store.newId(), camille.uuid, "Who else is expecting twins?", LocalBackend.store.now())
                .apply { clubId = LocalBackend.store.clubs.values.single { it.name == "Twin mums" }.id }.also { LocalBackend.store.posts[it.id] = it }
        }
        // A plain start intent with no push extras (null second argument).
        val root = Robolectric.buildActivity(RootActivity::class.java, RootActivity.buildStartIntent(RuntimeEnvironment.getApplication(), null)).setup().get()
        root.findViewById<TabLayout>(R.id.home_tabs).getTabAt(2)!!.select()
        // tile(i) is the i-th child of the tile row inside the groups list. The chain yields null
        // until both lists exist.
        val tile = { i: Int -> root.findViewById<RecyclerView?>(R.id.recyclerView_1b0)?.findViewById<RecyclerView?>(R.id.recyclerView)?.getChildAt(i) }
        // Waiting for the second tile to be shown implies both tiles exist before either is
        // clicked.
        assertTrue("the groups tab shows its tiles", until(root) { root.findViewById<ViewGroup>(R.id.home_pager).computeScroll(); tile(1)?.isShown == true })

        // Tile 0 is "My groups" and tile 1 is "Discover".
        tile(0)!!.performClick()
        val mine = Robolectric.buildActivity(MyClubsActivity::class.java, shadowOf(root).nextStartedActivity).setup().get()
        assertTrue("her group is listed", until(mine) { "Spring babies" in texts(mine.window.decorView) })
        AppStart.screenshot(AppStart.show(mine).window.decorView, "older-my-groups.png")
        // Exactly one visible text, because Lea belongs to no other club.
        assertEquals(listOf("Spring babies"), texts(mine.findViewById(R.id.clubs)))
        assertRows(mine.findViewById(R.id.clubs))

        tile(1)!!.performClick()
        val discover = Robolectric.buildActivity(DiscoverClubsActivity::class.java, shadowOf(root).nextStartedActivity).setup().get()
        val sections = discover.findViewById<RecyclerView>(R.id.recyclerView)
        // Ready means exactly three sections and the loading view hidden. Two sections, or a
        // spinner still showing, keeps the poll going.
        assertTrue("its recommended, trending and top rows are in", until(discover) { sections.adapter!!.itemCount == 3 && !discover.findViewById<View>(R.id.loading_2bc).isShown })
        AppStart.screenshot(AppStart.show(discover).window.decorView, "older-discover-groups.png")
        assertTrue("a group she hasn't joined is listed", "Twin mums" in texts(sections))
        assertFalse("no retry", discover.findViewById<View>(R.id.retry_356).isShown)
        // The three sections are checked with assertRows, passing 3.
        assertRows(sections, 3)
    }

    /** The older home's feed card opens the feed settings, which list the topics under their close button. */
    @Test
    fun theFeedCardOpensTheFeedSettingsWithTheTopics() {
        OlderStart.signedIn("Lea")
        val root = Robolectric.buildActivity(RootActivity::class.java, RootActivity.buildStartIntent(RuntimeEnvironment.getApplication(), null)).setup().get()
        // Looked up on each call, since the feed's settings view appears only after the feed
        // loads.
        val settings = { root.findViewById<View?>(R.id.feedView)?.findViewById<View?>(R.id.settings) }
        assertTrue("the feed shows its card", until(root) { settings()?.isShown == true })
        settings()!!.performClick()
        val screen = Robolectric.buildActivity(FeedSettingsActivity::class.java, shadowOf(root).nextStartedActivity).setup().get()
        val topics = screen.findViewById<RecyclerView>(R.id.fragment_select_topics_topics)
        assertTrue("the topics are listed", until(screen) { topics.isShown && topics.childCount > 0 })
        AppStart.screenshot(AppStart.show(screen).window.decorView, "older-feed-settings.png")
        assertShown(screen.findViewById(R.id.fragment_select_topics_close))
        assertRows(topics)
    }

    /** For a member with a home, the older search tab's discover list shows its row of the four local tiles side by side. */
    @Test
    fun theSearchTabShowsTheLocalTilesToAMemberWithAHome() {
        // The member is given home coordinates and a city, which the local tiles need.
        OlderStart.signedIn("Lea", home = 45.76 to 4.83, city = "Lyon")
        val root = Robolectric.buildActivity(RootActivity::class.java, RootActivity.buildStartIntent(RuntimeEnvironment.getApplication(), null)).setup().get()
        // Setting the selected item switches to the search tab, as a tap on it would.
        root.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_search
        val discover = root.findViewById<RecyclerView>(R.id.discover)
        // The children of the inner tile row, or an empty list until that row exists.
        val tiles = { discover.findViewById<RecyclerView?>(R.id.recyclerView)?.let { row -> (0 until row.childCount).map { row.getChildAt(it) } }.orEmpty() }
        assertTrue("the local tiles show", until(root) { tiles().isNotEmpty() })
        AppStart.screenshot(root.window.decorView, "discover-local.png")
        assertEquals(4, discover.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        // Every tile must have a visible rect, and each must have a distinct left edge. Lefts of
        // 0, 90, 180 and 270 give four distinct values, while a vertical stack gives one.
        assertTrue("the tiles are shown side by side", tiles().all { it.getGlobalVisibleRect(android.graphics.Rect()) } && tiles().map { it.left }.distinct().size == tiles().size)
    }

    /** The older search tab finds a tag by the word she types, accents and all. */
    @Test
    fun theSearchTabFindsATagByTheWordTyped() {
        val lea = OlderStart.signedIn("Lea").user!!.uid
        synchronized(LocalBackend.store) {
            val store = LocalBackend.store
            // Tags are stored as one comma-separated field, so the post carries two tags.
            BackendStore.Post(store.newId(), lea, "Bath time", store.now()).let { it.fields["tags"] = "bébé,bain"; store.posts[it.id] = it }
        }
        val root = Robolectric.buildActivity(RootActivity::class.java, RootActivity.buildStartIntent(RuntimeEnvironment.getApplication(), null)).setup().get()
        root.findViewById<BottomNavigationView>(R.id.nav_view).selectedItemId = R.id.navigation_search
        // The search fragment is found by its tag. requireView throws if its view hasn't been
        // created yet.
        val search = root.supportFragmentManager.findFragmentByTag("search")!!.requireView()
        search.findViewById<EditText>(R.id.input).setText("bébé")
        val results = search.findViewById<RecyclerView>(R.id.results)
        assertTrue("the tag is found", until(root) { "#bébé" in texts(results) })
        // Typing the first tag must not also list the other tag. On failure, the message prints
        // all result texts.
        assertFalse(texts(results).toString(), "#bain" in texts(results))
    }
}
