package repository

import fr.quanevia.common.data.model.response.User

/** The signed-in user's account on the backend, as AccountManager uses it. */
interface UserRepository {
    fun getLocalUser(): User?
    suspend fun fetchUser(): User?
    suspend fun refreshUser()
    suspend fun logout()
    suspend fun resendActivationEmail()
    suspend fun updateUserId(id: Long)
    suspend fun requestPasswordReset(email: String): Any
    suspend fun updateEmail(newEmail: String?, password: String?)
    suspend fun changePassword(currentPassword: String, newPassword: String, newPasswordConfirmation: String)
    suspend fun setNewsletterEnabled(enabled: Boolean)
}
