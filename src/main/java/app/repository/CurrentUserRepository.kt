package app.repository

import app.api.UserApi
import app.userdata.UserRepository
import fr.quanevia.common.data.model.response.User
import fr.quanevia.utils.CurrentUser

/** The signed-in member's own profile: the cached copy, and a fresh read that refreshes the cache. */
class CurrentUserRepository(
    private val service: UserApi,
    private val userLocaleManager: UserRepository
) {
    fun getCachedUser(): User? = userLocaleManager.getUser()

    suspend fun fetchUser(): User = service.getUserDescription(CurrentUser.uid).also { userLocaleManager.setUser(it) }
}
