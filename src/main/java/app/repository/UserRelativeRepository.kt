package app.repository

import app.api.RelativeApi
import app.userdata.UserRepository
import fr.quanevia.models.Relatives

/** The signed-in member's relatives: the cached list, and a fresh read that refreshes the cache. */
class UserRelativeRepository(
    private val service: RelativeApi,
    private val userRepository: UserRepository
) {
    fun getCachedRelatives(): Relatives? = userRepository.getRelatives()

    suspend fun fetchRelatives(): Relatives =
        service.getRelatives(FIRST_PAGE, PAGE_SIZE, null).also { userRepository.setRelatives(it) }

    private companion object {
        // The defaults RelativeApi gives its list call.
        const val FIRST_PAGE = 1
        const val PAGE_SIZE = 100
    }
}
