package session

import app.session.UserSession as AppUserSession
import fr.quanevia.common.data.model.response.User
import org.koin.core.component.KoinComponent

/** The signed-in user as the views read it: the app's `UserSession` (Koin) asked at each call. */
class UserSession private constructor() : KoinComponent {

    fun currentUser(): User? = getKoin().get<AppUserSession>().user

    companion object {
        val instance = UserSession()
    }
}
