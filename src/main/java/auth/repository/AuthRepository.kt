/*
 * Declares suspend sign-up, sign-in and account operations. Each sign-up and sign-in returns a
 * Session. The three sign-up methods share the profile parameters; only firstName is required, and
 * relative, isTrying and tryingDate may be null.
 */
package auth.repository

import com.facebook.AccessToken
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import fr.quanevia.models.AccountExits
import fr.quanevia.models.Relative
import fr.quanevia.models.Session

/**
 * Signing up, in and out against the backend; each sign-up or sign-in saves the session it gets
 * (implemented by app.auth.SessionAuthenticator).
 */
interface AuthRepository {

    /**
     * The sign-up methods differ only in their first credential: an email and password, a
     * GoogleSignInAccount, or a Facebook AccessToken.
     */
    suspend fun signUpWithEmail(
        email: String,
        password: String,
        firstName: String,
        relative: Relative?,
        isTrying: Boolean?,
        tryingDate: String?,
    ): Session

    suspend fun signUpWithGoogle(
        account: GoogleSignInAccount,
        firstName: String,
        relative: Relative?,
        isTrying: Boolean?,
        tryingDate: String?,
    ): Session

    suspend fun signUpWithFacebook(
        token: AccessToken,
        firstName: String,
        relative: Relative?,
        isTrying: Boolean?,
        tryingDate: String?,
    ): Session

    suspend fun signInWithEmail(email: String, password: String): Session

    suspend fun signInWithGoogle(account: GoogleSignInAccount): Session

    suspend fun signInWithFacebook(token: AccessToken): Session

    /**
     * Takes a login string rather than a typed account; the call returns nothing to read.
     */
    suspend fun sendPasswordRecoveryEmail(login: String)

    suspend fun resendEmailVerification()

    suspend fun checkEmailExists(email: String): AccountExits

    suspend fun verifyEmail(code: String): Boolean

    suspend fun logout()
}
