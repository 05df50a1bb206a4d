/*
 * Checks that a post refused for a club she has not joined goes out on retry, still without
 * notifications. The use case's result flow is collected on IO into a queue, and createPost is
 * started in the same scope. The first result is taken as the failure. She is then added to the
 * club, and retryPost sends the post again while the test watches the notification count.
 */
package post.usecases

import android.app.NotificationManager
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.models.SimpleClub
import fr.quanevia.post.domain.model.PostResult
import fr.quanevia.post.domain.model.PostType
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import post.repositories.CreatePostRepository

/**
 * A post sent without notifications (as a sign-up's first post is) to a group she has not joined yet fails; sent
 * again by the retry once she has joined, it goes out still without notifications.
 */
@RunWith(RobolectricTestRunner::class)
class CreatePostUseCaseTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun aRetriedPostKeepsItsNotificationsOff() {
        val session = ContentScreenSession()
        val store = LocalBackend.store
        // The club is created by Chloe under the store lock. The current user is only added to its
        // members after the first attempt.
        val club = synchronized(store) { BackendStore.Club(store.newId(), session.member("Chloe").uuid, "Prams").also { store.clubs[it.id] = it } }
        val useCase = GlobalContext.get().get<CreatePostUseCase>()
        val results = LinkedBlockingQueue<PostResult>()
        val scope = CoroutineScope(Dispatchers.IO)
        scope.launch { useCase.result.collect { results.put(it) } }
        scope.launch {
            GlobalContext.get().get<CreatePostRepository>().createPost("Which pram?", null, null, null, null, PostType.COMMUNITY,
                SimpleClub(club.id, club.name, null, "", null, null, false, 0, false), false, null, null, null, true, null, null, null)
        }
        // Waits up to 10 seconds. A timeout gives null, and a success is the wrong type, so either
        // one fails the cast and the test.
        val failure = results.poll(10, TimeUnit.SECONDS) as PostResult.PostFailure
        synchronized(store) { club.members += session.user.uuid }
        useCase.retryPost(failure)

        val notifications = shadowOf(session.app.getSystemService(NotificationManager::class.java))
        val deadline = System.currentTimeMillis() + 10_000
        var shown = 0
        // Polls every 20 ms until the retry's result arrives or 10 seconds pass. It keeps the
        // highest notification count seen, so a notification shown and then cleared still counts.
        while (results.poll(20, TimeUnit.MILLISECONDS) == null && System.currentTimeMillis() < deadline) shown = maxOf(shown, notifications.size())
        scope.cancel()
        // Exactly one post with this text is in the club, so the failed attempt stored nothing and
        // the retry was not doubled.
        assertEquals(listOf("Which pram?"), synchronized(store) { store.posts.values.filter { it.clubId == club.id }.map { it.text } })
        assertEquals(0, shown)
    }
}
