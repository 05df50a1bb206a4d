package homefeed

import android.os.Looper
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.content.ContentScreenSession
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The feed tab's feed comes 20 posts a page, newest first, and stops growing once the backend has no more. */
@RunWith(RobolectricTestRunner::class)
class HomeFeedViewModelTest {
    @After
    fun tearDown() = stopKoin()

    /** Her posts "Post number 1" to "Post number [count]", the last one newest. */
    private fun postsBy(session: ContentScreenSession, count: Int) = synchronized(LocalBackend.store) {
        val store = LocalBackend.store
        for (i in 1..count) {
            val post = BackendStore.Post(store.newId(), session.user.uuid, "Post number $i", store.now() - 100 + i)
            store.posts[post.id] = post
        }
    }

    @Test
    fun theFeedComesPageByPageUntilItEnds() {
        // Only this test's posts are in the feed.
        synchronized(LocalBackend.store) { LocalBackend.store.reset() }
        val session = ContentScreenSession()
        postsBy(session, 25)
        val viewModel = GlobalContext.get().get<HomeFeedViewModel>()

        val firstPage = loadedPosts(viewModel)
        assertEquals(20, firstPage.size)
        assertEquals("Post number 25", firstPage.first().description)

        viewModel.loadMore()
        val secondPage = loadedPosts(viewModel)
        assertEquals(25, secondPage.size)
        assertEquals("Post number 1", secondPage.last().description)

        // The third page is empty: the feed ends, and asking again changes nothing.
        viewModel.loadMore()
        assertEquals(25, loadedPosts(viewModel).size)
        viewModel.loadMore()
        assertEquals(listOf<FeedItem>(), viewModel.state.value.items.filter { it is FeedItem.Loading })
    }

    @Test
    fun aPullToRefreshWithoutNetworkLeavesThePostsShown() {
        synchronized(LocalBackend.store) { LocalBackend.store.reset() }
        val session = ContentScreenSession()
        postsBy(session, 5)
        val viewModel = GlobalContext.get().get<HomeFeedViewModel>()
        assertEquals(5, loadedPosts(viewModel).size)

        // The device goes offline and she pulls to refresh: the refresh fails, her feed stays.
        LocalBackend.stop()
        viewModel.refresh(isRefreshing = true)
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.state.value.isRefreshing && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(false, viewModel.state.value.isRefreshing)
        val shown = loadedPosts(viewModel)
        assertEquals(5, shown.size)
        assertEquals("Post number 5", shown.first().description)
    }

    /** The posts shown once the page under way has come (view models load on background threads). */
    private fun loadedPosts(viewModel: HomeFeedViewModel): List<FeedItem.Item> {
        val deadline = System.currentTimeMillis() + 10_000
        while (viewModel.state.value.items.any { it is FeedItem.Loading } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        return viewModel.state.value.items.filterIsInstance<FeedItem.Item>()
    }
}
