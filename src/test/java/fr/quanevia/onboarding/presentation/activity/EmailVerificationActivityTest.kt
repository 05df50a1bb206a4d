package fr.quanevia.onboarding.presentation.activity

import backend.LocalBackend
import fr.quanevia.content.ContentScreenSession
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmailVerificationActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun openingTheScreenKeepsHerSignedIn() {
        val session = ContentScreenSession()
        val activity = Robolectric.buildActivity(EmailVerificationActivity::class.java).setup().get()
        // The code request runs in the background; she would be signed out by then if the screen logged her out.
        Thread.sleep(1000)
        shadowOf(activity.mainLooper).idle()
        assertTrue(synchronized(LocalBackend.store) { LocalBackend.store.sessions.containsKey(session.token) })
    }
}
