package fr.quanevia.ws.backend.services

import backend.LocalBackend
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import fr.quanevia.ws.backend.exceptions.InvalidCredentialsException
import fr.quanevia.ws.backend.services.rgpd.ApiRgpd
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import org.junit.Assert.assertEquals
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
}
