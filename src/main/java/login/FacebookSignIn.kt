/*
 * Runs Facebook login as a suspend call: signIn either returns the current token directly or
 * registers a one-shot callback and starts the login UI, suspending until that callback resumes
 * it. The login result reaches the callback through the callback manager, which the hosting
 * activity feeds by calling handleActivityResult, so both calls must be wired together.
 */
package login

import android.app.Activity
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import fr.quanevia.ws.backend.exceptions.LoginCancelledException
import fr.quanevia.ws.backend.exceptions.UnauthorizedException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class FacebookSignIn() {
    private val loginManager by lazy {
        LoginManager.getInstance()
    }
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    suspend fun signIn(activity: Activity): AccessToken? {
        val accessToken = AccessToken.getCurrentAccessToken()
        val permissions = listOf("public_profile", "email", "user_birthday")
        // The stored token is reused only when it exists, has not expired and already holds all
        // three requested permissions; a token missing, say, user_birthday goes through the login
        // flow again.
        if (accessToken != null && !accessToken.isExpired && accessToken.permissions.containsAll(permissions)) {
            // Before asking for extra permissions with `logInWithReadPermissions`, need to check if we already have the required permissions
            return accessToken
        } else {
            return suspendCoroutine { continuation ->
                loginManager.registerCallback(callbackManager, FacebookLoginCallback(continuation))
                loginManager.logIn(activity, permissions)
            }
        }
    }


    private class FacebookLoginCallback(
        private val continuation: Continuation<AccessToken?>
    ) : FacebookCallback<LoginResult> {
        /**
         * Guards the continuation so only the first of success, cancel or error resumes it, since
         * resuming a continuation a second time throws.
         */
        private var resumed = false

        override fun onSuccess(result: LoginResult) {
            handleLoginResult(result = result)
        }

        override fun onCancel() {
            if (!resumed) {
                continuation.resumeWithException(LoginCancelledException())
                resumed = true
            }
        }

        override fun onError(error: FacebookException) {
            if (!resumed) {
                // Any SDK error reaches the caller as UnauthorizedException, without the original
                // cause attached.
                continuation.resumeWithException(UnauthorizedException())
                resumed = true
            }
        }

        private fun handleLoginResult(result: LoginResult) {
            if (!resumed)
                continuation.resume(result.accessToken)
            resumed = true
        }
    }

    fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

}
