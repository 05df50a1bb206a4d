/*
 * Checks that a pregnant user's home, loaded through the HomePregnantRepository from Koin, turns
 * into exactly one pregnancy progress cell and one community post cell. A post by another member
 * is seeded in the local backend. The repository is asked for the home content, and each FeedItem2
 * in it is mapped to its UI model with the app context.
 */
package home.content

import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.content.presentation.model.PostItemUIModel
import fr.quanevia.content.presentation.model.PregnancyProgressItemUIModel
import fr.quanevia.content.presentation.model.toUIModel
import app.feed.item.FeedItem2
import home.pregnant.HomePregnantRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.RobolectricTestRunner

/** Home for a pregnant user: the layout the backend renders for the week, as the home's cells, through the app's Koin graph. */
@RunWith(RobolectricTestRunner::class)
class HomeContentRepositoryTest {

    @After
    fun tearDown() = stopKoin()

    @Test
    fun theHomeOfAWeekShowsItsProgressThenTheCommunityPosts() {
        val session = ContentScreenSession()
        val author = session.member("Zoe")
        synchronized(LocalBackend.store) {
            val post = BackendStore.Post(LocalBackend.store.newId(), author.uuid, "Week 12 and feeling great", LocalBackend.store.now())
            LocalBackend.store.posts[post.id] = post
        }
        val repository = getKoin().get<HomePregnantRepository>()

        // The assertion below expects "Week 12", so the progress cell follows lastFetchedWeek (12)
        // and not week (20).
        val home = runBlocking { repository.loadHomeContent(lastFetchedWeek = 12, week = 20, token = "home") }
        // Items that are not FeedItem2 are dropped before mapping, so only the backend's feed
        // cells are checked.
        val cells = home.items.filterIsInstance<FeedItem2>().map { it.toUIModel(session.app) }

        val progress = cells.filterIsInstance<PregnancyProgressItemUIModel>().single()
        assertEquals("Week 12", progress.title)
        val post = cells.filterIsInstance<PostItemUIModel>().single()
        // The author's user name is expected in lower case, as "zoe", although the member was
        // created as "Zoe".
        assertEquals("Week 12 and feeling great" to "zoe", post.description to post.author.userName)
    }
}
