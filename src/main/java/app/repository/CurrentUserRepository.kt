package app.repository

import app.api.UserApi
import app.userdata.UserRepository
import fr.quanevia.common.data.model.response.User
import fr.quanevia.utils.CurrentUser

/** The signed-in member's own profile: the cached copy, and a fresh read that refreshes the cache. */
class CurrentUserRepository(
    private val service: UserApi,
    private val userRepository: UserRepository
) {
    fun getCachedUser(): User? = userRepository.getUser()

    suspend fun fetchUser(): User = service.getUserDescription(CurrentUser.uid).also { userRepository.setUser(it) }
}
