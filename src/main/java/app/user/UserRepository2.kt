package app.user

import fr.quanevia.models.FirebaseToken
import fr.quanevia.models.Session

/**
 * The signed-in member's account as the start (StartupInitializer) and the sign-in
 * (SessionAuthenticator) use it. app.maternity.UserSynchronizer holds the calls under other names:
 * getFirebaseToken is its fetchUser, saveSession its onSessionChanged, refreshUser its
 * syncCurrentUser and syncSession its refreshFirebaseToken (its own refreshUser sends DELETE me
 * and must not stand for this refreshUser).
 */
interface UserRepository2 {
    /** A token for the Firebase sign-in of the member. */
    suspend fun getFirebaseToken(): FirebaseToken

    /** Keeps the user a new session carries and syncs it. */
    suspend fun saveSession(session: Session)

    /** Fetches the member from the backend and syncs relatives, pictures and push settings. */
    suspend fun refreshUser()

    /** Signs Firebase in again when it has no user; false when signed out. */
    suspend fun syncSession(): Boolean

    fun isSignedIn(): Boolean
}
