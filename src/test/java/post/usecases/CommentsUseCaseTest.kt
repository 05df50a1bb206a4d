package post.usecases

import account.AccountManager
import android.app.Application
import app.debug.ConfigRepository
import app.di.AppModules
import app.userdata.UserRepository as LocalUserRepository
import backend.BackendStore
import backend.LocalBackend
import com.facebook.FacebookSdk
import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.channels.ChannelAdjust
import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.analytics.channels.ChannelFacebook
import fr.quanevia.analytics.channels.ChannelFirebase
import fr.quanevia.analytics.channels.ChannelMoEngage
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.common.model.Resource
import fr.quanevia.models.Comment
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import java.lang.reflect.Proxy
import java.util.UUID
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import post.repository.CommentSortOrder

/** A post's comments, through the app's Koin graph and network stack: a comment written shows under its post. */
@RunWith(RobolectricTestRunner::class)
class CommentsUseCaseTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        stopKoin()
        LocalBackend.stop()
    }

    private inline fun <reified T> answering(crossinline answer: (String) -> Any?): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, _ -> answer(m.name) } as T

    @Test
    fun aCommentWrittenShowsUnderItsPost() {
        AppPreferences.init(app)
        FacebookSdk.setApplicationId("0")
        FacebookSdk.setClientToken("0")
        @Suppress("DEPRECATION") FacebookSdk.sdkInitialize(app)
        LocalBackend.start()
        val store = LocalBackend.store
        val me = BackendStore.User(UUID.randomUUID().toString(), "lea@example.fr", "secret").apply { fields["first_name"] = "Lea" }
        val author = BackendStore.User(UUID.randomUUID().toString(), "zoe@example.fr", "secret")
        val (postId, token) = synchronized(store) {
            store.users[me.uuid] = me
            store.users[author.uuid] = author
            val post = BackendStore.Post(store.newId(), author.uuid, "First kicks today!", store.now())
            store.posts[post.id] = post
            post.id to store.newSession(me)
        }
        CurrentUser.saveUid(me.uuid)
        CurrentUser.saveAuthToken(token)
        val flagsOff = object : ConfigRepository {
            override suspend fun loadProfile(): Any? = false
            override suspend fun refreshProfile(): Any? = false
            override suspend fun clearProfile(): Any? = false
        }
        startKoin {
            androidContext(app)
            modules(AppModules.getModules() + module {
                single<ConfigRepository> { flagsOff }
                single<app.debug.RemoteConfigRepository> { answering { null } }
                single { account.UserRelativesUseCase(answering { null }) }
                // The comment tracker reports through Analytics (not registered by the app yet).
                single { AccountManager(answering { null }) }
                single {
                    Analytics(ChannelFacebook(app), ChannelAdjust(app, LocalUserRepository(), get()), ChannelAmplitude(app),
                        ChannelFirebase(app, answering { null }, get()), ChannelMoEngage(app, answering { null }, get(), get()), get())
                }
            })
        }
        try {
            readPostAndComment(postId, me.uuid)
        } finally {
            // The store is shared by the tests of this JVM: what this one wrote goes away.
            synchronized(store) {
                store.posts.remove(postId)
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
        if (post is Resource.Failure) throw AssertionError("the post did not load", post.throwable)
        val item = (post as Resource.Success<FeedItem.Item>).data!!
        assertEquals("First kicks today!", item.description)

        val sent = runBlocking { comments.sendCommentWithPicture(Comment(id = "", content = "Courage!", postId = postId), null, item).first() }
        if (sent is Resource.Failure) throw AssertionError("the comment was not written", sent.throwable)
        assertEquals("Courage!", (sent as Resource.Success<Comment>).data!!.content)

        val page = runBlocking { comments.observeComments(postId, null, CommentSortOrder.CommentSortDirection.LAST).toList() }.last()
        if (page is Resource.Failure) throw AssertionError("the comments did not load", page.throwable)
        val shown = (page as Resource.Success<List<Comment>>).data!!
        assertEquals(listOf("Courage!" to myId), shown.map { it.content to it.userId })
    }
}
