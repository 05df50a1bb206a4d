package app.repository

import fr.quanevia.common.data.model.response.User
import fr.quanevia.models.FirebaseToken
import fr.quanevia.models.Session

/**
 * The signed-in member's account over the backend (app.maternity.UserSynchronizer): the session,
 * the Firebase sign-in, the profile fields and the cached user.
 */
interface UserRepository2 {
    /** A token for the Firebase sign-in of the member. */
    suspend fun fetchUser(): FirebaseToken

    /** Deletes the member's account (DELETE me). */
    suspend fun refreshUser()

    /** Keeps the user a new session carries and syncs it. */
    suspend fun onSessionChanged(session: Session)

    suspend fun updateEmail(email: String): Boolean

    suspend fun updateUserIdentity(password: String, newPassword: String, confirmPassword: String)

    suspend fun fetchCurrentUser(): User

    suspend fun sendDeviceInfo()

    suspend fun deleteRemoteUser()

    suspend fun fetchUserByUid(userId: String): User

    /** Signs Firebase in again when it has no user; false when signed out. */
    suspend fun refreshFirebaseToken(): Boolean

    suspend fun updateProfileDescription(description: String, firstName: String?)

    fun clearCachedUser()

    suspend fun updateIsPrivate(isPrivate: Boolean)

    /** Fetches the member from the backend and syncs relatives, pictures and push settings. */
    suspend fun syncCurrentUser()

    fun getCurrentUser(): User?

    suspend fun updateBirthday(time: Long)

    suspend fun clearBirthday()
}
