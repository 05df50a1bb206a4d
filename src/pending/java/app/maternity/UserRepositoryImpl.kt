/*
 * Fetches a user's description from the API by id and returns it unchanged.
 */
package app.maternity

import domain.UserRepository
import app.api.UserApi

class UserRepositoryImpl(
    private val service: UserApi,
) : UserRepository {

    override suspend fun fetchUser(userId: String) = service.getUserDescription(userId)

}
