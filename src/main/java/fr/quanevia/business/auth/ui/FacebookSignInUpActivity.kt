/*
 * Runs a Facebook login, reads the signed-in user's profile through a Graph request and queues a
 * FacebookSignInJob with those details in the background. signInUpWithFacebook starts the flow.
 * The login screen's answer must reach onActivityResult, which passes it to the callback manager
 * so that the registered callback fires. On success the profile request runs, on cancel the loader
 * hides, and on an error a ConnectionErrorEvent is posted on the default EventBus.
 */
package fr.quanevia.business.auth.ui

import android.content.Intent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.GraphRequest
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.auth.events.ConnectionErrorEvent
import fr.quanevia.business.auth.jobs.FacebookSignInJob
import fr.quanevia.jobs.JobMgr
import org.greenrobot.eventbus.EventBus

/**
 * Base of the older sign-in screens (splash, sign in, sign up): logs in with Facebook, then hands the profile to
 * [FacebookSignInJob], whose result comes back on the bus (ConnectedEvent, FacebookAccountDoesNotExistEvent...).
 */
open class FacebookSignInUpActivity : BaseActivity() {

    /**
     * The same instance is used for the callback registration and in onActivityResult; without it
     * the login result never reaches the callback.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()

    fun signInUpWithFacebook() {
        val loginManager = LoginManager.getInstance()
        loginManager.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                requestProfile(result.accessToken)
            }

            override fun onCancel() {
                hideLoader()
            }

            override fun onError(error: FacebookException) {
                hideLoader()
                EventBus.getDefault().post(ConnectionErrorEvent())
            }
        })
        loginManager.logInWithReadPermissions(this, listOf("public_profile", "email", "user_birthday"))
    }

    private fun requestProfile(token: AccessToken) {
        showLoader()
        val request = GraphRequest.newMeRequest(token) { me, _ ->
            if (me == null) {
                hideLoader()
                EventBus.getDefault().post(ConnectionErrorEvent())
                return@newMeRequest
            }
            // Empty profile values become null, except email, which is passed on even when empty.
            // The username comes from the launching intent and may be null.
            JobMgr.getMgr().addJobInBackground(FacebookSignInJob(
                    intent.getStringExtra("username"),
                    me.optString("last_name").ifEmpty { null },
                    me.optString("first_name").ifEmpty { null },
                    me.optString("email"),
                    me.optString("gender").ifEmpty { null },
                    token.userId,
                    token.token,
                    me.optString("birthday").ifEmpty { null },
                    arrayListOf()))
        }
        // Requests only these profile fields, and the callback reads the same names.
        request.parameters = android.os.Bundle().apply { putString("fields", "id,first_name,last_name,email,gender,birthday") }
        request.executeAsync()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
