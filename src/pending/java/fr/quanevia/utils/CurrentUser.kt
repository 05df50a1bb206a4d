package fr.quanevia.utils

import android.text.TextUtils
import fr.quanevia.QuaneviaApplication
import fr.quanevia.splash.presentation.SplashActivity

/**
 * The signed-in account of the new generation: its uid and session token, kept in AppPreferences.
 * Signed in means a session token is stored.
 */
object CurrentUser {

    @JvmStatic
    fun isLoggedIn(): Boolean = !TextUtils.isEmpty(AppPreferences.token)

    @JvmStatic
    fun getUid(): String? = AppPreferences.uid

    @JvmStatic
    fun uid(): String? = getUid()

    @JvmStatic
    fun setUid(uid: String?) {
        AppPreferences.uid = uid
    }

    @JvmStatic
    fun saveUid(uid: String?) = setUid(uid)

    /** The id the REST API takes as its `user_id` parameter. */
    @JvmStatic
    fun getUserId(): String? = getUid()

    @JvmStatic
    fun getAuthToken(): String? = AppPreferences.token

    @JvmStatic
    fun saveAuthToken(token: String?) {
        AppPreferences.token = token
    }

    /** Signing out clears the stored token; signing in goes through saveAuthToken. */
    @JvmStatic
    fun setLoggedIn(loggedIn: Boolean) {
        if (!loggedIn) AppPreferences.token = null
    }

    /**
     * Forgets the session and the cached user, then restarts the app at the splash. As in the older
     * SessionUtils.logOut, a call with [callWs] false while the app is in the background leaves the
     * session as it is (a 401 met by background work does not sign the user out unseen).
     */
    @JvmStatic
    fun logOut(callWs: Boolean) {
        val application = QuaneviaApplication.getInstance()
        if (!callWs && !application.isInForeground()) return
        AppPreferences.token = null
        AppPreferences.uid = null
        AppPreferences.clearUser()
        SplashActivity.start4(application)
    }

    @JvmStatic
    fun logOut2(callWs: Boolean) = logOut(callWs)
}
