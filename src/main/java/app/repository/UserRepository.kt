package app.repository

import app.api.UserApi
import fr.quanevia.common.data.model.response.User

/** Another member's profile, read from the backend each time. */
class UserRepository(private val service: UserApi) {
    suspend fun getUser(userId: String): User = service.getUserDescription(userId)
}
