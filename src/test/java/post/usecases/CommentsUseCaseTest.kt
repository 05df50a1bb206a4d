/*
 * Checks the comment path end to end against the local backend. A post by one user is seeded, the
 * reader is signed in through CurrentUser with a session token from the store, and Koin is started
 * with its trackers. readPostAndComment then loads the post, sends a comment and reads the comment
 * list back. Everything the test added is removed afterwards.
 */
package post.usecases

import android.app.Application
import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Comment
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import post.repository.CommentSortOrder

/** A post's comments, through the app's Koin graph and network stack: a comment written shows under its post. */
@RunWith(RobolectricTestRunner::class)
class CommentsUseCaseTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        // Koin is stopped and the backend is shut down, so the next test starts its own graph and
        // server.
        stopKoin()
        LocalBackend.stop()
    }

    @Test
    fun aCommentWrittenShowsUnderItsPost() {
        AppPreferences.init(app)
        LocalBackend.start()
        val store = LocalBackend.store
        val me = BackendStore.User(UUID.randomUUID().toString(), "lea@example.fr", "secret").apply { fields["first_name"] = "Lea" }
        val author = BackendStore.User(UUID.randomUUID().toString(), "zoe@example.fr", "secret")
        // One locked block adds both users and the post and opens a session for the reader. It
        // returns the post id and the token as a pair.
        val (postId, token) = synchronized(store) {
            store.users[me.uuid] = me
            store.users[author.uuid] = author
            val post = BackendStore.Post(store.newId(), author.uuid, "First kicks today!", store.now())
            store.posts[post.id] = post
            post.id to store.newSession(me)
        }
        CurrentUser.saveUid(me.uuid)
        CurrentUser.saveAuthToken(token)
        fr.quanevia.tools.ToolsKoin.startWithTrackers()
        try {
            readPostAndComment(postId, me.uuid)
        } finally {
            // The store is shared by the tests of this JVM: what this one wrote goes away.
            synchronized(store) {
                store.posts.remove(postId)
                // Comments are matched by postId, so the reader's comment is removed even though
                // the backend assigned its id.
                store.comments.values.removeIf { it.postId == postId }
                store.users.remove(me.uuid)
                store.users.remove(author.uuid)
            }
        }
    }

    private fun readPostAndComment(postId: String, myId: String) {
        val koin = GlobalContext.get()
        val comments = CommentsUseCase(koin.get<CommentSortOrder>())

        val post = runBlocking { GetPostUseCase(koin.get()).getPost(postId).first() }
        // A Failure is rethrown with its throwable as the cause, so the backend's error shows
        // instead of a bare cast failure.
        if (post is Resource.Failure) throw AssertionError("the post did not load", post.throwable)
        val item = (post as Resource.Success<FeedItem.Item>).data!!
        assertEquals("First kicks today!", item.description)

        // The comment is sent with an empty id and no picture, and only the first emission is
        // taken.
        val sent = runBlocking { comments.sendCommentWithPicture(Comment(id = "", content = "Courage!", postId = postId), null, item).first() }
        if (sent is Resource.Failure) throw AssertionError("the comment was not written", sent.throwable)
        assertEquals("Courage!", (sent as Resource.Success<Comment>).data!!.content)

        // toList collects until the flow completes, and only its last emission is checked.
        val page = runBlocking { comments.observeComments(postId, null, CommentSortOrder.CommentSortDirection.LAST).toList() }.last()
        if (page is Resource.Failure) throw AssertionError("the comments did not load", page.throwable)
        val shown = (page as Resource.Success<List<Comment>>).data!!
        // The comment is listed under the reader's uid, the one saved through CurrentUser.
        assertEquals(listOf("Courage!" to myId), shown.map { it.content to it.userId })
    }
}
