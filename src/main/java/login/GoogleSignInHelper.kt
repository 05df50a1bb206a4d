/*
 * Starts Google sign-in from an activity and suspends until the account arrives: signIn builds the
 * options, keeps the client for signOut, registers an activity-result launcher and launches the
 * sign-in intent. The result callback turns the returned intent into an account or a
 * ServerException and resumes the coroutine once.
 */
package login

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.debug.ConfigRepository
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import crashreporting.CrashReporter
import fr.quanevia.ws.backend.exceptions.ServerException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class GoogleSignInHelper(private val configRepository: ConfigRepository) {
    private var signInClient: GoogleSignInClient? = null


    suspend fun signIn(activity: AppCompatActivity): GoogleSignInAccount? {
        // The debug profile says whether the app runs against production; anything else is a test setup.
        val isTest = configRepository.loadProfile() != true
        val gso = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(if (isTest) "GOOGLE_SERVER_CLIENT_ID_TEST" else "GOOGLE_SERVER_CLIENT_ID")
            .requestEmail()
            .build()
        val googleSignInClient = GoogleSignIn.getClient(activity, gso)
        // Kept so signOut reaches the client created by the most recent signIn; before any signIn,
        // signOut does nothing.
        signInClient = googleSignInClient

        val intent = signInClient?.signInIntent


        return suspendCoroutine { continuation ->
            var resumed = false
            // The register overload without a lifecycle owner may be called at any time, which
            // lets it run from inside a suspend call; the launcher it returns starts the sign-in
            // intent at once.
            activity.activityResultRegistry.register(
                "GoogleSigIn",
                ActivityResultContracts.StartActivityForResult(),
                GoogleSignInResultCallback(
                    resumed = resumed,
                    continuation = continuation
                )
            )
                .apply { intent?.let { launch(it) } }
        }
    }


    private class GoogleSignInResultCallback(
        private var resumed: Boolean,
        private val continuation: Continuation<GoogleSignInAccount?>
    ) : ActivityResultCallback<ActivityResult> {
        override fun onActivityResult(result: ActivityResult) {
            handleSignInResult(result)
        }

        private fun handleSignInResult(result: ActivityResult) {
            // The task from getSignedInAccountFromIntent is already complete, so getResult reads
            // it synchronously and throws ApiException when sign-in failed.
            val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
            try {
                // Google Sign In was successful
                val signInAccount = task.getResult(ApiException::class.java)

                if (!resumed) {
                    continuation.resumeWith(Result.success(signInAccount))
                    resumed = true
                }

            } catch (e: ApiException) {
                // Google Sign In failed
                CrashReporter.recordException(e)

                // The API failure is logged to crash reporting and replaced by a ServerException
                // for the caller.
                if (!resumed) {
                    continuation.resumeWithException(ServerException())
                    resumed = true
                }
            }
        }

    }

    fun signOut() {
        signInClient?.signOut()
    }
}
