package account

import app.repository.UserRepository2
import fr.quanevia.common.data.model.response.User
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.Flow

/**
 * The member's account as the password form uses it: the member fetched again from the backend
 * (GET me) and the password change (AccountManager's).
 */
class AccountRepository(
    private val userRepository: UserRepository2,
    private val accountManager: AccountManager,
) {
    suspend fun fetchUser(): User? = userRepository.fetchCurrentUser()

    fun changePassword(currentPassword: String, newPassword: String, newPasswordConfirmation: String): Flow<Resource<Unit>> =
        accountManager.changePassword(currentPassword, newPassword, newPasswordConfirmation)
}
