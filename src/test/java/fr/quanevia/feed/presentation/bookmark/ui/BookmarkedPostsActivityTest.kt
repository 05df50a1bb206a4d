/*
 * Follows a bookmark from start to end. It signs in a member through OlderStart and puts two posts
 * by another member in the LocalBackend store. It opens one post's detail through the deeplink
 * helper, taps its bookmark, and waits until the store records it. It then opens the bookmarks
 * screen and checks that only the bookmarked post is shown. The application is loaded lazily and
 * set to QuaneviaApplication.
 */
package fr.quanevia.feed.presentation.bookmark.ui

import android.net.Uri
import android.os.Looper
import android.view.View
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.QuaneviaApplication
import fr.quanevia.R
import fr.quanevia.business.post.ui.show.PostDetailActivity
import fr.quanevia.business.OlderStart
import androidx.fragment.app.FragmentActivity
import java.time.Duration
import org.robolectric.annotation.experimental.LazyApplication
import fr.quanevia.dao.DaoUser
import fr.quanevia.feed.FeedScreens
import fr.quanevia.utils.DeeplinkNavigationHelper
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * A post bookmarked where the app offers it (the older post detail's bookmark button) is in the bookmarks screen.
 * Nothing in the app opens BookmarkedPostsActivity, so it is started by its own intent.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = QuaneviaApplication::class)
class BookmarkedPostsActivityTest {
    /**
     * The stored user rows and Koin are both cleared, so the next test starts without this member.
     */
    @After
    fun tearDown() {
        DaoUser.clear()
        stopKoin()
    }

    @Test
    fun aPostBookmarkedFromItsDetailShowsInTheBookmarks() {
        // From the app's start, which writes the member's older user row.
        val me = OlderStart.signedIn("Lea").user!!.uid
        // Camille writes the posts, so neither post is the reader's own.
        val camille = OlderStart.member("Camille")
        // Both posts are created while holding the store's lock, and the two-element list is split
        // into the kept post and the other one.
        val (kept, other) = synchronized(LocalBackend.store) {
            val store = LocalBackend.store
            listOf("Our birth plan, step by step", "Rainy day at the park").map { text ->
                BackendStore.Post(store.newId(), camille.uuid, text, store.now()).also { store.posts[it.id] = it }
            }
        }

        // A bare FragmentActivity serves as the activity the deeplink is followed from.
        val from = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // The redirect starts the post's detail screen, and Robolectric records that intent.
        DeeplinkNavigationHelper.redirect(from, Uri.parse("quanevia://post/${kept.id}"), "notif")
        val detailIntent = shadowOf(from).nextStartedActivity
        // The detail activity is built from the recorded intent.
        val detail = Robolectric.buildActivity(PostDetailActivity::class.java, detailIntent).setup().get()
        // A 50 ms step moves the clock each turn, which the app's start needs before its frames
        // draw.
        assertTrue(FeedScreens.awaitText(detail, kept.text, Duration.ofMillis(50)).any { it.contains(kept.text) })
        detail.findViewById<View>(R.id.bookmark).performClick()
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s; the safe call gives null while the member has no bookmarks yet,
        // and != true treats null the same as false.
        while (synchronized(LocalBackend.store) { LocalBackend.store.bookmarks[me]?.contains(kept.id) } != true &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }

        // The bookmarks screen is started by its own plain intent.
        val bookmarks = Robolectric.buildActivity(BookmarkedPostsActivity::class.java).setup().get()
        val shown = FeedScreens.awaitText(bookmarks, kept.text, Duration.ofMillis(50))
        assertTrue(shown.toString(), shown.any { it.contains(kept.text) })
        // The other post must not appear, so the screen lists only bookmarks and not every post.
        assertFalse(shown.toString(), shown.any { it.contains(other.text) })
    }
}
