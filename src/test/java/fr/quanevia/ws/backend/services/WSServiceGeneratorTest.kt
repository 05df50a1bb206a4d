package fr.quanevia.ws.backend.services

import backend.LocalBackend
import com.sun.net.httpserver.HttpServer
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import fr.quanevia.ws.backend.exceptions.InvalidCredentialsException
import fr.quanevia.ws.backend.services.rgpd.ApiRgpd
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import java.net.InetAddress
import java.net.InetSocketAddress
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class WSServiceGeneratorTest {

    @Before
    fun setUp() {
        AppPreferences.init(RuntimeEnvironment.getApplication())
        LocalBackend.start()
    }

    /**
     * Signing up through the legacy stack gives a session; kept on the device, it rides on the later calls as
     * user_id/auth_token (an opt-in recorded by one call is listed by the next); a wrong password is refused
     * with its own error.
     */
    @Test
    fun signUpGivesASessionThatLaterCallsCarry() {
        val email = "ws-${System.nanoTime()}@mail.example"
        val session = ApiSignOn.signUp(email, "secret-pw", "Ana", null, "device-ws")
        CurrentUser.saveAuthToken(session.authToken)
        CurrentUser.saveUid(session.user!!.uid)

        ApiRgpd.optIn("badges_cgu_v1.0")
        assertEquals(listOf("badges_cgu_v1.0"), ApiRgpd.getOptIns().map { it.optInType })
        try {
            ApiSignOn.signIn(email, "wrong-pw", null, "device-ws")
            fail("a wrong password must be refused")
        } catch (e: InvalidCredentialsException) {
        }
    }

    /** Signing in and signing up send the password in the request body, never in the URL that servers and proxies log. */
    @Test
    fun signInAndSignUpKeepThePasswordOutOfTheUrl() {
        val urls = java.util.Collections.synchronizedList(ArrayList<String>())
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") { exchange -> urls += exchange.requestURI.toString(); exchange.sendResponseHeaders(500, -1); exchange.close() }
        server.start()
        System.setProperty(LocalBackend.BASE_URL_PROPERTY, "http://127.0.0.1:${server.address.port}")
        try {
            runCatching { ApiSignOn.signIn("ana@mail.example", "secret-pw", null, "device-ws") }
            runCatching { ApiSignOn.signUp("ana@mail.example", "secret-pw", "Ana", null, "device-ws") }
        } finally {
            server.stop(0)
            LocalBackend.start()
        }
        assertEquals(2, urls.size)
        assertTrue(urls.toString(), urls.none { "secret-pw" in it })
    }
}
