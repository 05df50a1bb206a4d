package fr.quanevia.profile.presentation.profile.ui

import android.app.AlertDialog
import android.content.DialogInterface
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
import backend.FollowRoutes
import backend.LocalBackend
import fr.quanevia.content.ComposeTexts
import fr.quanevia.AppStart
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.content.assertApart
import fr.quanevia.content.assertShown
import fr.quanevia.jobs.JobMgr
import fr.quanevia.tools.ToolsKoin
import java.net.HttpURLConnection
import java.net.URL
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
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Another member's profile shows her name and her posts under the Posts/Media tabs, and a tap on Media selects that tab;
 * following her from it puts the reader among her followers on the backend, and the profile keeps saying so when it
 * reloads or opens again; unfollowing asks first. A profile with no posts, or a private one she does not follow, says so
 * in words until her demand is accepted; a blocked or blocking member's profile offers neither Follow nor Message.
 */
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

    private fun open(session: ContentScreenSession, member: BackendStore.User) =
        Robolectric.buildActivity(ProfileActivity::class.java, session.started { ProfileActivity.openProfile(it, member.uuid, isBrand = false, from = "feed") }).setup().get()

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
        // The profile fetches her feed once more when it has loaded her: its rows are laid out and have stopped moving.
        val list = activity.findViewById<RecyclerView>(fr.quanevia.R.id.detailVideoList)
        until(activity) { !list.isAnimating && !list.hasPendingAdapterUpdates() && !list.isLayoutRequested }
        AppStart.screenshot(activity.window.decorView, "profile_hers.png")
        assertShown(name, follow, activity.findViewById(fr.quanevia.R.id.detailActionRow), activity.findViewById(fr.quanevia.R.id.detailLabelThree))
        // The Posts/Media tabs stand above her list, and her first post's card is shown below them.
        val tabs = activity.findViewById<ViewGroup>(fr.quanevia.R.id.detailComposeView)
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
        val following = activity.getString(fr.quanevia.R.string.app_profile_button_following)
        assertTrue("the button reads Following", until(activity) { follow.text == following })
        // The follow reloads her profile from the backend (her followers count comes with it): it still reads Following.
        val count = activity.findViewById<TextView>(fr.quanevia.R.id.detailLabelThree)
        assertTrue("the reload shows her follower", until(activity) { count.text.toString() == "1" })
        assertEquals(following, follow.text.toString())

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

    /** Her profile opened again reads Following; a tap asks to confirm the unfollow, which ends the follow on the backend. */
    @Test
    fun aFollowedMembersProfileReadsFollowingAndUnfollowingHerAsksFirst() {
        val session = ContentScreenSession("Lucie")
        val camille = session.member("Camille")
        synchronized(LocalBackend.store) { LocalBackend.store.follows.getOrPut(session.user.uuid) { LinkedHashSet() } += camille.uuid }
        val activity = open(session, camille)
        val follow = activity.findViewById<TextView>(fr.quanevia.R.id.detailLabelSeven)
        assertTrue("the button reads Following", until(activity) { follow.text == activity.getString(fr.quanevia.R.string.app_profile_button_following) })

        follow.performClick()
        shadowOf(activity.mainLooper).idle()
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals(activity.getString(fr.quanevia.R.string.app_profile_confirmation_message), shadowOf(dialog).message.toString())
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val followed = { synchronized(LocalBackend.store) { LocalBackend.store.follows[session.user.uuid].orEmpty().toList() } }
        assertTrue("the follow ended on the backend", until(activity) { followed().isEmpty() })
        val followWord = activity.getString(fr.quanevia.R.string.app_profile_button_followUser)
        assertTrue("the button reads Follow", until(activity) { follow.text == followWord })

        val again = open(session, camille)
        val button = again.findViewById<TextView>(fr.quanevia.R.id.detailLabelSeven)
        assertTrue("opened again, it reads Follow", until(again) { button.hasOnClickListeners() })
        assertEquals(followWord, button.text.toString())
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

        // A tap on Follow sends her a demand; once she accepts it, her profile opened again shows her posts.
        val follow = activity.findViewById<TextView>(fr.quanevia.R.id.detailLabelSeven)
        follow.performClick()
        assertTrue("the button reads Pending", until(activity) { follow.text == activity.getString(fr.quanevia.R.string.app_profile_button_pending) })
        val (demand, jeanneToken) = synchronized(LocalBackend.store) {
            val post = BackendStore.Post(LocalBackend.store.newId(), jeanne.uuid, "Week 30 and counting", LocalBackend.store.now())
            LocalBackend.store.posts[post.id] = post
            FollowRoutes.demands.values.single { it.fromId == session.user.uuid && it.toId == jeanne.uuid } to LocalBackend.store.newSession(jeanne)
        }
        // Jeanne accepts it through the backend's own demands route.
        (URL("${session.origin}/api/v2_7/demands/${demand.id}?status=accepted&user_id=${jeanne.uuid}&auth_token=$jeanneToken").openConnection() as HttpURLConnection)
            .run { requestMethod = "PUT"; assertEquals(204, responseCode) }
        val again = open(session, jeanne)
        val texts = ComposeTexts.await(again, "Week 30 and counting")
        assertTrue("$texts", texts.any { it.contains("Week 30 and counting") })
        AppStart.show(again)
        AppStart.screenshot(again.window.decorView, "profile_private_followed.png")
        assertShown(again.findViewById(fr.quanevia.R.id.detailComposeView), again.findViewById(fr.quanevia.R.id.detailVideoList))
        assertEquals(false, again.findViewById<View>(fr.quanevia.R.id.detailLegacyRow).isShown)
    }

    /** A member she blocked shows the blocked pane, one who blocked her says there is nothing here; neither offers Follow or Message. */
    @Test
    fun aBlockedOrBlockingMembersProfileOffersNeitherFollowNorMessage() {
        val session = ContentScreenSession("Lucie")
        val marie = session.member("Marie")
        val sophie = session.member("Sophie")
        synchronized(LocalBackend.store) {
            LocalBackend.store.blocks.getOrPut(session.user.uuid) { LinkedHashSet() } += marie.uuid
            LocalBackend.store.blocks.getOrPut(sophie.uuid) { LinkedHashSet() } += session.user.uuid
        }
        for ((member, pane, words) in listOf(
            Triple(marie, fr.quanevia.R.id.detailLabelSix, fr.quanevia.R.string.blocked_user),
            Triple(sophie, fr.quanevia.R.id.detailLabelEleven, fr.quanevia.R.string.emptyFeedTitle),
        )) {
            val activity = open(session, member)
            val text = activity.findViewById<TextView>(pane)
            assertTrue("${member.fields["first_name"]}'s pane is shown", until(activity) { text.isShown })
            AppStart.show(activity)
            AppStart.screenshot(activity.window.decorView, "profile_blocked_${member.fields["username"]}.png")
            assertEquals(activity.getString(words), text.text.toString())
            assertShown(text)
            assertEquals(false, activity.findViewById<View>(fr.quanevia.R.id.detailLabelSeven).isShown)
            assertEquals(false, activity.findViewById<View>(fr.quanevia.R.id.detailLabelEight).isShown)
        }
    }

    /** A brand's profile turned while its followers' tab shows opens again on that tab, with her name. */
    @Test
    fun aBrandsProfileTurnedOnItsFollowersTabOpensAgainOnThatTab() {
        val session = ContentScreenSession()
        val brand = session.member("Maison")
        val controller = Robolectric.buildActivity(BrandProfileActivity::class.java, session.started { ProfileActivity.openProfile(it, brand.uuid, isBrand = true, from = "feed") }).setup()
        val pager = { controller.get().findViewById<androidx.viewpager.widget.ViewPager>(fr.quanevia.R.id.collapsing_pager) }
        assertTrue("her tabs are shown", until(controller.get()) { pager().adapter != null })
        pager().currentItem = 1
        // The screen turns: the activity is made again from its saved state.
        controller.recreate()
        val name = controller.get().findViewById<TextView>(fr.quanevia.R.id.collapsing_date)
        assertTrue("her profile shows again", until(controller.get()) { pager().adapter != null && pager().childCount == 2 && name.text.toString() == "Maison" })
        assertEquals(1, pager().currentItem)
    }
}
