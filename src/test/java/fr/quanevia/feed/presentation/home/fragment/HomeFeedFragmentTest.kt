/*
 * Opens the main screen on its feed redirect and checks what it shows. A post written straight
 * into the local backend's store must appear, and a second post with a picture must appear after a
 * refresh. The first post view in the layout must then stack its header, text, picture and action
 * bar from top to bottom. The store is also read by the app under test, so every write holds its
 * lock, and Koin is stopped after the test.
 */
package fr.quanevia.feed.presentation.home.fragment

import fr.quanevia.AppStart
import fr.quanevia.content.assertShown
import fr.quanevia.design.molecules.post.Post
import android.content.Intent
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.R
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.feed.FeedScreens
import fr.quanevia.feed.presentation.common.view.FeedView
import fr.quanevia.main.presentation.activity.MainActivity
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** The main screen's Feed tab shows the member's feed from the backend; pulling it down brings the posts written since. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HomeFeedFragmentTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theFeedTabShowsThePostsOfTheBackendAndRefreshesOnPull() {
        val session = ContentScreenSession()
        // A random uuid keys the author in the store's users, so each run gets its own author.
        val author = BackendStore.User(UUID.randomUUID().toString(), "ines@example.fr", "secret")
            .apply { fields["first_name"] = "Ines" }
        write(author, "First tooth at five months")
        val intent = Intent(session.app, MainActivity::class.java).putExtra(MainActivity.EXTRA_REDIRECT, "feed")
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()

        val shown = FeedScreens.awaitText(activity, "First tooth at five months")
        assertTrue(shown.toString(), shown.any { it.contains("First tooth at five months") })

        write(author, "Crawling since yesterday")
        // Only the last post in the store's iteration order gets a picture, so that the layout
        // checks below have a post with a media view.
        synchronized(LocalBackend.store) { LocalBackend.store.posts.values.last().pictures += "${session.origin}/files/crawling" }
        // Calls the list's refresh directly, as a pull would, so the newer post is fetched without
        // a touch gesture.
        activity.findViewById<FeedView>(R.id.feedList).onRefresh()
        val refreshed = FeedScreens.awaitText(activity, "Crawling since yesterday")
        assertTrue(refreshed.toString(), refreshed.any { it.contains("Crawling since yesterday") })
        // A new layout pass before the screenshot and the bound checks, so the post views have
        // their final positions.
        activity.window.decorView.requestLayout()
        AppStart.show(activity)
        AppStart.screenshot(activity.window.decorView, "feed_tab.png")
        // The first post in depth-first order through the view tree.
        val post = posts(activity.window.decorView).first()
        assertShown(post.header, post.text, post.media, post.actionBar)
        assertTrue("its picture lies between its text and action bar", post.text.bottom <= post.media.top && post.media.bottom <= post.actionBar.top)
        assertTrue("the post's header, text and action bar are stacked", post.header.bottom <= post.text.top && post.text.bottom <= post.actionBar.top)
    }

    /**
     * Searches depth first: a Post is returned as it is, without looking inside it. Any other
     * ViewGroup gives its children's posts in child order, and any other view gives an empty list.
     */
    private fun posts(v: android.view.View): List<Post> =
        if (v is Post) listOf(v) else (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { posts(g.getChildAt(it)) } } ?: emptyList()

    /**
     * Puts the author back under her uuid each time, which is harmless for a second post, then
     * adds a post with a new id and the store's current time.
     */
    private fun write(author: BackendStore.User, text: String) = synchronized(LocalBackend.store) {
        val store = LocalBackend.store
        store.users[author.uuid] = author
        val post = BackendStore.Post(store.newId(), author.uuid, text, store.now())
        store.posts[post.id] = post
    }
}
