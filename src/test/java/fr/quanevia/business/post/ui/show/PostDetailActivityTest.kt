/*
 * Opens PostDetailActivity through a post's deep link, with a post written straight into
 * LocalBackend's store. It checks that the post's text shows, that a tap on the like toggle
 * records a like for the signed-in member, and that a sent comment is stored under the post and
 * shows in the list. openedPost holds the shared setup. It signs a member in, writes another
 * member's post and returns the uid, the post id and the built screen. until then waits on the
 * screen by pumping the looper and laying out its list.
 */
package fr.quanevia.business.post.ui.show

import android.app.Activity
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.QuaneviaApplication
import fr.quanevia.R
import fr.quanevia.business.OlderStart
import fr.quanevia.content.assertShown
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import org.robolectric.annotation.experimental.LazyApplication
import fr.quanevia.dao.DaoUser
import fr.quanevia.utils.DeeplinkNavigationHelper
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

/** The older post detail, as a post's deep link (a push, RootActivity) opens it. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = QuaneviaApplication::class)
class PostDetailActivityTest {
    @After
    fun tearDown() {
        DaoUser.clear()
        stopKoin()
    }

    /**
     * Collects the text of each TextView in the tree, depth-first; EditText is a TextView, so
     * typed input is included as well.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Each round lays the list out at 1080×5000, so rows beyond a phone-height screen are bound
     * and their texts can be found.
     */
    private fun until(activity: Activity, done: () -> Boolean): Boolean {
        val list = activity.findViewById<View>(R.id.endless_recycler_view)
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(50))
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 5000)
            // Skips the sleep once the condition holds, so a met condition returns without an
            // extra delay.
            if (!done()) Thread.sleep(20)
        }
        return done()
    }

    /** A post of Camille's, opened from its link, as the signed-in Lea. */
    private fun openedPost(text: String): Triple<String, String, PostDetailActivity> {
        // From the app's start, which writes the member's older user row.
        val me = OlderStart.signedIn("Lea").user!!.uid
        val camille = OlderStart.member("Camille")
        // The id is drawn and the post stored under that id inside one lock on the shared store.
        val post = synchronized(LocalBackend.store) {
            BackendStore.Post(LocalBackend.store.newId(), camille.uuid, text, LocalBackend.store.now()).also { LocalBackend.store.posts[it.id] = it }
        }
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DeeplinkNavigationHelper.redirect(from, Uri.parse("quanevia://post/${post.id}"), "notif")
        val intent = shadowOf(from).nextStartedActivity
        // Triple order is the signed-in uid, the post id, then the screen; callers destructure it
        // in that order.
        return Triple(me, post.id, Robolectric.buildActivity(PostDetailActivity::class.java, intent).setup().get())
    }

    /** Its like toggle shows, and a tap likes the post on the backend (the app's like job). */
    @Test
    fun aPostsLinkOpensItsDetailWithItsText() {
        val (me, postId, activity) = openedPost("Our first night at home")
        assertTrue("the post's text is shown", until(activity) { "Our first night at home" in texts(activity.window.decorView) })
        // The like toggle must be shown before it is tapped.
        activity.findViewById<View>(R.id.like).also { assertShown(it) }.performClick()
        // likes is keyed by post id; orEmpty treats a post with no entry as not yet liked.
        assertTrue("the tap likes the post", until(activity) { synchronized(LocalBackend.store) { me in LocalBackend.store.likes[postId].orEmpty() } })
    }

    /** A comment sent from the detail is on the backend under the post, and shows in the list. */
    @Test
    fun aCommentSentIsUnderThePostOnTheBackendAndInTheList() {
        val (me, postId, activity) = openedPost("Any tips for teething?")
        assertTrue("the post is shown", until(activity) { "Any tips for teething?" in texts(activity.window.decorView) })

        activity.findViewById<EditText>(R.id.keyboard_text_input).setText("Cold washcloths help")
        activity.findViewById<View>(R.id.send_button).performClick()

        // Searching only the list keeps the text typed in the input field from matching.
        assertTrue("the comment shows in the list", until(activity) { "Cold washcloths help" in texts(activity.findViewById(R.id.endless_recycler_view)) })
        // Every stored comment on this post, as author and text pairs; exactly one is expected.
        val stored = synchronized(LocalBackend.store) { LocalBackend.store.comments.values.filter { it.postId == postId }.map { it.authorId to it.text } }
        assertEquals(listOf(me to "Cold washcloths help"), stored)
    }
}
