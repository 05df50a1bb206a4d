/*
 * Checks the notifications page alone in a bare activity. It then checks the inbox a deep link
 * opens, with its notifications and messages pages and the pen that starts a new conversation.
 * Data is seeded into the local backend and the conversation repository first. Each check then
 * polls the looper until a row with the expected text appears or 10 seconds pass.
 */
package fr.quanevia.notification.presentation.list

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.messaging.firebase.ConversationRepository
import app.resources.ViewIds
import fr.quanevia.AppStart
import fr.quanevia.inbox.presentation.activity.InboxActivity
import fr.quanevia.messaging.data.model.Conversation
import fr.quanevia.messaging.presentation.newConversation.NewConversationActivity
import fr.quanevia.utils.DeepLinkRouter
import backend.BackendStore
import backend.LocalBackend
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
import org.robolectric.annotation.GraphicsMode

/** The notifications list shows the member's notifications from the backend. */
@RunWith(RobolectricTestRunner::class)
class NotificationsFragmentTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Collects texts depth-first from every TextView under v, shown or not; any other leaf adds
     * nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theListShowsTheMembersNotifications() {
        val session = ContentScreenSession()
        val camille = BackendStore.User(UUID.randomUUID().toString(), "camille@example.fr", "secret")
            .apply { fields["first_name"] = "Camille" }
        synchronized(LocalBackend.store) {
            LocalBackend.store.users[camille.uuid] = camille
            // Queues a follow notification for the member, both from and about the other user.
            LocalBackend.store.notify(session.user.uuid, "follow", camille.uuid, camille.uuid)
        }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = NotificationsFragment()
        // commitNow gives the fragment a view at once, which requireView below needs.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment, "notifications").commitNow()

        val deadline = System.currentTimeMillis() + 10_000
        var shown = texts(fragment.requireView())
        // Loops until some text contains the name, laying out the fragment's own view at 1080 by
        // 1920 and reading its texts again on each pass.
        while (shown.none { it.contains("Camille") } && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
            fragment.view?.let { it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)); it.layout(0, 0, 1080, 1920) }
            shown = texts(fragment.requireView())
        }
        // The failure message prints every text found, so a failure shows what the list held.
        assertTrue(shown.toString(), shown.any { it.contains("Camille") })
    }

    /**
     * The `notifications` link opens the inbox: its notifications page lists hers, its messages page her conversations;
     * its pen opens the search of a new conversation.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theInboxShowsHerNotificationsAndHerConversations() {
        val session = ContentScreenSession()
        val camille = session.member("Camille")
        synchronized(LocalBackend.store) { LocalBackend.store.notify(session.user.uuid, "follow", camille.uuid, camille.uuid) }
        // A conversation summary under the member's id with has_read false, for the messages page.
        ConversationRepository.updateConversationFor("c-1", session.user.uuid,
            Conversation("c-1").apply { content = "Hello Lea"; lastAuthorId = camille.uuid }.toUpdate() + mapOf("name" to "Camille", "has_read" to false))
        // The intent the router starts for the link, captured through the session and used to
        // build the inbox.
        val intent = session.started { DeepLinkRouter.route(it, Uri.parse("quanevia://notifications"), "deeplink", "deeplink") }
        val activity = Robolectric.buildActivity(InboxActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager2>(ViewIds.pagerHeaderPager)

        fun shownRow(text: String): View? {
            val deadline = System.currentTimeMillis() + 10_000
            // Rows are the direct children of those RecyclerViews in the pager that are shown and
            // have a height.
            fun row(): View? = views(pager).filterIsInstance<RecyclerView>().filter { it.isShown && it.height > 0 }
                .flatMap { list -> (0 until list.childCount).map { list.getChildAt(it) } }
                // On screen: the other page's rows are laid out beside it.
                .firstOrNull { r -> r.width > 0 && r.height > 0 && r.getGlobalVisibleRect(android.graphics.Rect()) && texts(r).any { it.contains(text) } }
            while (row() == null && System.currentTimeMillis() < deadline) {
                shadowOf(activity.mainLooper).idle()
                Thread.sleep(20)
            }
            return row()
        }
        assertTrue("the notification is a row", shownRow("Camille") != null)
        AppStart.screenshot(activity.window.decorView, "inbox-notifications.png")
        // The messages tab moves the pager to its page.
        pager.currentItem = 1
        assertTrue("the conversation is a row", shownRow("Hello Lea") != null)
        AppStart.screenshot(activity.window.decorView, "inbox-conversations.png")

        // The header's pen opens a new conversation: its search field is shown.
        activity.findViewById<View>(ViewIds.pagerHeaderHeader).findViewById<View>(app.res.ViewIds.mediaSecondImage).performClick()
        // The pen's click only records the intent; it is built into the new-conversation screen
        // here.
        val search = Robolectric.buildActivity(NewConversationActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        shadowOf(search.mainLooper).idle()
        // The search view's inner text field, which must be shown with a size.
        val field = search.findViewById<View>(ViewIds.searchView).findViewById<TextView>(fr.quanevia.R.id.search_src_text)
        assertTrue("the search field is shown", field.isShown && field.width > 0 && field.height > 0)
    }

    /**
     * Flattens a view tree depth-first, each parent before its children; shownRow uses it to find
     * the pager's lists.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
}
