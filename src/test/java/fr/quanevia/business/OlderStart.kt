package fr.quanevia.business

import backend.BackendStore
import backend.LocalBackend
import fr.quanevia.AppStart
import fr.quanevia.dao.DaoUser
import fr.quanevia.main.presentation.activity.MainActivity
import fr.quanevia.models.Session
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.RuntimeEnvironment
import java.util.UUID

/**
 * A member signed up on the local backend whose app starts from the launcher, as AppStartTest's signed-in start: the
 * splash opens the main screen, and the start's app-open work writes her older user row (and the sticker packs,
 * emojis...) that the older screens read. The test class asks for the app with `@LazyApplication(ON)`.
 */
object OlderStart {
    /** [home]: where she set her home earlier (latitude to longitude) and its [city], as her profile on the backend holds them. */
    fun signedIn(firstName: String = "Lea", home: Pair<Double, Double>? = null, city: String? = null): Session {
        LocalBackend.start()
        RuntimeEnvironment.getApplication()
        val session = ApiSignOn.signUp("older-${System.nanoTime()}@mail.example", "secret-pw", firstName, "${firstName.lowercase()}${System.nanoTime() % 100_000}", "device-older")
        home?.let { (lat, lng) -> synchronized(LocalBackend.store) { LocalBackend.store.users[session.user!!.uid]!!.fields.apply { put("home_lat", lat); put("home_lng", lng); put("city", city) } } }
        CurrentUser.saveAuthToken(session.authToken)
        CurrentUser.saveUid(session.user!!.uid)
        AppPreferences.onboardingDate = System.currentTimeMillis()
        val next = AppStart.awaitNextActivity(AppStart.launch())
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        val deadline = System.currentTimeMillis() + 20_000
        while (DaoUser.getMe() == null && System.currentTimeMillis() < deadline) Thread.sleep(50)
        assertNotNull("the start wrote her older user row", DaoUser.getMe())
        return session
    }

    /** Another member of the local backend, by first name. */
    fun member(firstName: String): BackendStore.User = synchronized(LocalBackend.store) {
        BackendStore.User(UUID.randomUUID().toString(), "${UUID.randomUUID()}@example.fr", "secret")
            .apply { fields["first_name"] = firstName; fields["username"] = firstName.lowercase(); LocalBackend.store.users[uuid] = this }
    }
}
