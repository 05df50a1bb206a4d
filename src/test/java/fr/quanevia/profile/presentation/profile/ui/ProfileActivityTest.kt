package fr.quanevia.profile.presentation.profile.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import auth.repository.AuthRepository
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.content.ComposeTexts
import fr.quanevia.AppStart
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.content.assertApart
import fr.quanevia.content.assertShown
import fr.quanevia.jobs.JobMgr
import fr.quanevia.tools.ToolsKoin
import java.util.UUID
import kotlinx.coroutines.runBlocking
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
import org.robolectric.annotation.GraphicsMode

/** Another member's profile shows her name and her posts under the Posts/Media tabs, and a tap on Media selects that tab; following her from it puts the reader among her followers on the backend. A profile with no posts, or a private one she does not follow, says so in words. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class ProfileActivityTest {
    @After
    fun tearDown() = stopKoin()

    private fun until(activity: android.app.Activity, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
        }
        return done()
    }

    @Test
    fun anotherMembersProfileShowsHerNameAndFollowingHerMakesTheReaderHerFollower() {
        val session = ContentScreenSession()
        val camille = BackendStore.User(UUID.randomUUID().toString(), "camille@example.fr", "secret")
            .apply { fields["first_name"] = "Camille"; fields["username"] = "camille" }
        synchronized(LocalBackend.store) {
            LocalBackend.store.users[camille.uuid] = camille
            val post = BackendStore.Post(LocalBackend.store.newId(), camille.uuid, "Our first walk in the park", LocalBackend.store.now())
            LocalBackend.store.posts[post.id] = post
            val second = BackendStore.Post(LocalBackend.store.newId(), camille.uuid, "Quel coussin d'allaitement choisir ?", LocalBackend.store.now())
            LocalBackend.store.posts[second.id] = second
        }

        val intent = session.started { ProfileActivity.openProfile(it, camille.uuid, isBrand = false, from = "feed") }
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, intent).setup().get()
        val name = activity.findViewById<TextView>(fr.quanevia.R.id.detailLabelOne)
        assertTrue("her name is shown", until(activity) { name?.text?.toString() == "Camille" })
        // Her posts, from her profile's feed.
        val texts = ComposeTexts.await(activity, "Our first walk in the park")
        assertTrue("$texts", texts.any { it.contains("Our first walk in the park") })

        val follow = activity.findViewById<TextView>(fr.quanevia.R.id.detailLabelSeven)
        assertTrue("the follow button is shown", until(activity) { follow.hasOnClickListeners() })
        AppStart.show(activity)
        AppStart.screenshot(activity.window.decorView, "profile_hers.png")
        assertShown(name, follow, activity.findViewById(fr.quanevia.R.id.detailActionRow), activity.findViewById(fr.quanevia.R.id.detailLabelThree))
        // The Posts/Media tabs stand above her list, and her first post's card is shown below them.
        val tabs = activity.findViewById<ViewGroup>(fr.quanevia.R.id.detailComposeView)
        val list = activity.findViewById<RecyclerView>(fr.quanevia.R.id.detailVideoList)
        val card = (0 until list.childCount).map { list.getChildAt(it) }.first { row -> ComposeTexts.texts(row).any { "Our first walk" in it || "coussin" in it } }
        assertShown(tabs, list, card)
        assertApart(tabs, card)
        val top = { v: View -> IntArray(2).also { v.getLocationOnScreen(it) }[1] }
        assertTrue("the tabs (${top(tabs)}+${tabs.height}) end above the list (${top(list)})", top(tabs) + tabs.height <= top(list))
        assertTrue("her first post's card starts on screen (${top(card)})", top(card) < activity.window.decorView.height)
        follow.performClick()
        val followers = { synchronized(LocalBackend.store) { LocalBackend.store.follows.filterValues { camille.uuid in it }.keys.toList() } }
        until(activity) { followers().isNotEmpty() }
        assertEquals(listOf(session.user.uuid), followers())
        assertTrue("the button reads Following", until(activity) { follow.text == activity.getString(fr.quanevia.R.string.app_profile_button_following) })

        // A tap on Media selects it; her posts have no picture, so the Media tab says it is empty.
        val media = activity.getString(fr.quanevia.R.string.components_tab_item_title_media)
        fun tab(text: String): SemanticsNode {
            fun walk(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { walk(it) }
            return walk((tabs.getChildAt(0) as ViewRootForTest).semanticsOwner.rootSemanticsNode).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        }
        ComposeTexts.tap(activity, media)
        val empty = activity.findViewById<TextView>(fr.quanevia.R.id.detailLabelEleven)
        assertTrue("the Media tab's empty pane is shown", until(activity) { empty.isShown })
        AppStart.show(activity)
        AppStart.screenshot(activity.window.decorView, "profile_hers_media.png")
        assertEquals(true, tab(media).config.getOrNull(SemanticsProperties.Selected))
        assertEquals(false, tab(activity.getString(fr.quanevia.R.string.components_tab_item_title_posts)).config.getOrNull(SemanticsProperties.Selected))
        assertShown(tabs, empty)
        assertTrue("the empty pane (${top(empty)}) is below the tabs", top(tabs) + tabs.height <= top(empty))
    }

    /** The app signs her up with no username: her profile is titled with the one the backend gives her (a Nina came first). */
    @Test
    fun aNewMembersProfileIsTitledWithTheUsernameTheBackendGaveHer() {
        val session = ContentScreenSession()
        // As the Application does: the sign-up queues the app-open work.
        JobMgr.init(session.app)
        session.member("Nina")
        val her = runBlocking { ToolsKoin.get<AuthRepository>().signUpWithEmail("nina-${System.nanoTime()}@mail.example", "secret-pw", "Nina", null, false, null) }.user!!.uid

        val activity = Robolectric.buildActivity(ProfileActivity::class.java, session.started { ProfileActivity.openProfile(it, her, isBrand = false, from = "menu") }).setup().get()
        val title = { activity.findViewById<android.view.View>(fr.quanevia.R.id.detailHeader)?.findViewById<TextView>(fr.quanevia.R.id.itemText) }
        assertTrue("her profile is titled ${title()?.text}", until(activity) { title()?.text?.toString() == "@nina2" })
        assertShown(title()!!)
        // She has posted nothing yet: the empty pane says so.
        val empty = activity.findViewById<TextView>(fr.quanevia.R.id.detailLabelEleven)
        assertTrue("the empty pane is shown", until(activity) { empty.isShown })
        assertEquals(activity.getString(fr.quanevia.R.string.emptyFeedTitle), empty.text.toString())
        AppStart.show(activity)
        AppStart.screenshot(activity.window.decorView, "profile_mine_empty.png")
        assertShown(empty)
    }

    /** A private member the reader does not follow: her profile says it is private, under a placeholder picture. */
    @Test
    fun aPrivateMembersProfileSaysItIsPrivate() {
        val session = ContentScreenSession()
        val jeanne = session.member("Jeanne").apply { synchronized(LocalBackend.store) { fields["private"] = true } }
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, session.started { ProfileActivity.openProfile(it, jeanne.uuid, isBrand = false, from = "feed") }).setup().get()
        val pane = activity.findViewById<android.view.View>(fr.quanevia.R.id.detailLegacyRow)
        assertTrue("the private pane is shown", until(activity) { pane.isShown })
        AppStart.show(activity)
        AppStart.screenshot(activity.window.decorView, "profile_private.png")
        val words = activity.getString(fr.quanevia.R.string.profile_placeholder_private)
        assertTrue(words in AppStart.printTree(pane, print = false))
        assertShown(activity.findViewById(fr.quanevia.R.id.detailThumbnail), activity.findViewById(fr.quanevia.R.id.detailSecondaryTitle))
    }
}
