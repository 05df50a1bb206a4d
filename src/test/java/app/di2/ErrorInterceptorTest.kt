package app.di2

import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.tools.ToolsKoin
import fr.quanevia.R
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.post.presentation.detail.activity.PostDetailActivity
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import fr.quanevia.ws.backend.exceptions.BackendException
import network.BackendHost
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ErrorInterceptorTest {

    @After
    fun tearDown() {
        LocalBackend.stop()
        stopKoin()
    }

    /**
     * A post gone from the backend (a 404, through the app's own network stack): the post's screen says so and
     * closes, and no thread (OkHttp's dispatcher) is left with an uncaught throwable.
     */
    @Test
    fun aGonePostClosesItsScreenAndNothingIsLeftUncaught() {
        val uncaught = java.util.Collections.synchronizedList(mutableListOf<Throwable>())
        val previous = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> uncaught += e }
        try {
            val session = ContentScreenSession()
            // A post her notification names, deleted since by its author.
            val store = LocalBackend.store
            val postId = synchronized(store) { store.newId().also { store.posts[it] = BackendStore.Post(it, session.member("Chloe").uuid, "Gone", store.now()) } }
            synchronized(store) { store.posts.remove(postId) }
            val intent = session.started { PostDetailActivity.start(it, postId, "notification", null, false, null) }
            val activity = Robolectric.buildActivity(PostDetailActivity::class.java, intent).setup().get()
            val deadline = System.currentTimeMillis() + 10_000
            while (!activity.isFinishing && System.currentTimeMillis() < deadline) {
                shadowOf(activity.mainLooper).idle()
                Thread.sleep(20)
            }
            assertEquals(emptyList<Throwable>(), uncaught.toList())
            assertTrue("the post's screen closes", activity.isFinishing)
            assertEquals(activity.getString(R.string.error_generic_message), ShadowToast.getTextOfLatestToast())
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous)
        }
    }

    /** A session the backend refuses (401) ends the session on the device, and the call fails with code 401. */
    @Test
    fun unauthorizedLogsTheUserOut() {
        val application = RuntimeEnvironment.getApplication()
        AppPreferences.init(application)
        // CrashReporter, which the interceptor logs through, reads the consent through the app's Koin graph.
        ToolsKoin.start()
        LocalBackend.start()
        CurrentUser.saveUid("unknown-user")
        CurrentUser.saveAuthToken("revoked-token")
        assertTrue(CurrentUser.isLoggedIn)

        val client = OkHttpClient.Builder()
            .addInterceptor(AuthInterceptor())
            .addInterceptor(ErrorInterceptor())
            .build()
        val request = Request.Builder().url(BackendHost.url("https://api.app.example/api/v2_7/me")).build()
        try {
            client.newCall(request).execute()
            fail("a refused session must not give an answer")
        } catch (e: BackendException) {
            assertEquals(401, e.code)
        }
        assertFalse(CurrentUser.isLoggedIn)
    }
}
