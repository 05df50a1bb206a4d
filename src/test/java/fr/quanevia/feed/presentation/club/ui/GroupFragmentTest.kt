/*
 * Checks two things in one test. First, joining a club from its page makes the reader a member in
 * the backend store. Second, the page menu's invite option opens ClubInviteActivity, whose list
 * must show another member and fill the screen below its header. Native graphics are enabled for
 * this test method only.
 */
package fr.quanevia.feed.presentation.club.ui

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.AppStart
import fr.quanevia.club.presentation.invite.ClubInviteActivity
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import app.resources.ViewIds
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.content.ComposeTexts
import fr.quanevia.content.ContentScreenSession
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * A member who is not in a group joins it from the group's page: the backend counts her among its members. Its menu's
 * invite lists the members she can invite, in a list that fills the screen under its header.
 */
@RunWith(RobolectricTestRunner::class)
class GroupFragmentTest {
    /**
     * Stops Koin after each test.
     */
    @After
    fun tearDown() = stopKoin()

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun joiningAGroupFromItsPageMakesTheReaderAMember() {
        val session = ContentScreenSession()
        val store = LocalBackend.store
        // The owner is written straight into the store's users, with a first name in its fields.
        val owner = BackendStore.User(UUID.randomUUID().toString(), "margot@example.fr", "secret").apply { fields["first_name"] = "Margot" }
        val club = synchronized(store) {
            store.users[owner.uuid] = owner
            // The club starts with only the owner as a member, so the reader is not in it yet.
            BackendStore.Club(store.newId(), owner.uuid, "Twins in Lyon").also { it.members += owner.uuid; store.clubs[it.id] = it }
        }
        val intent = session.started { GroupActivity.startWithClubId(it, club.id, "group_list") }
        val activity = Robolectric.buildActivity(GroupActivity::class.java, intent).setup().get()

        // The join acts once the club has loaded (its title is shown); a tap before that does nothing.
        ComposeTexts.await(activity, "Twins in Lyon")
        // The join button is the view with id imgPost.
        val join = activity.findViewById<View>(ViewIds.imgPost)
        assertTrue("the join button is shown", join.isShown)
        join.performClick()
        val deadline = System.currentTimeMillis() + 10_000
        // Membership is read from the same club object the store holds, while holding its lock.
        val member = { synchronized(store) { session.user.uuid in club.members } }
        // Polls for up to 10 s, idling the looper between checks, until the backend counts her as
        // a member.
        while (!member() && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
        }
        assertTrue(member())
    
        // Camille is created as another member before the invite screen opens.
        session.member("Camille")
        // The header's second media image opens the page's menu dialog.
        activity.findViewById<View>(ViewIds.headerPost).findViewById<View>(app.res.ViewIds.mediaSecondImage).performClick()
        // The most recent dialog is the menu, and its invite option starts ClubInviteActivity.
        ShadowDialog.getLatestDialog().findViewById<View>(fr.quanevia.R.id.option_invite).performClick()
        // The invite activity is built from the intent the option started.
        val invite = Robolectric.buildActivity(ClubInviteActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // views flattens the view tree, with each parent before its children.
        fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
        val list = invite.findViewById<RecyclerView>(ViewIds.recyclerRefreshList)
        val end = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s until a TextView in the list contains "Camille".
        while (views(list).none { it is TextView && it.text.toString().contains("Camille") } && System.currentTimeMillis() < end) {
            shadowOf(invite.mainLooper).idle()
            Thread.sleep(20)
        }
        val screen = invite.window.decorView
        AppStart.screenshot(screen, "club-invite.png")
        // On failure, the message lists every text in the list.
        assertTrue("Camille is listed: ${views(list).filterIsInstance<TextView>().map { it.text }}", views(list).any { it is TextView && it.isShown && it.text.toString().contains("Camille") })
        // The list must be as wide as the screen and taller than half of it.
        assertTrue("the list fills the screen under the header", list.width == screen.width && list.height > screen.height / 2)
    }
}
