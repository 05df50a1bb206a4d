package app.di2

import backend.LocalBackend
import fr.quanevia.tools.ToolsKoin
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
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ErrorInterceptorTest {

    @After
    fun tearDown() {
        LocalBackend.stop()
        stopKoin()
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
