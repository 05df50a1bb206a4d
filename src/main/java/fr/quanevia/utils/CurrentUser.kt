package fr.quanevia.utils

/**
 * The signed-in user's credentials (uid and auth token), kept in AppPreferences. The callers read
 * them under several names (uid, id, userId, token, authToken), as properties and as functions;
 * all of them read the same two stored values.
 */
object CurrentUser {

    @JvmStatic
    val uid: String
        get() = AppPreferences.uid.orEmpty()

    @JvmStatic
    val id: String
        @JvmName("idValue") get() = uid

    @JvmStatic
    val userId: String
        @JvmName("userIdValue") get() = uid

    @JvmStatic
    val token: String
        get() = AppPreferences.token.orEmpty()

    @JvmStatic
    val authToken: String
        @JvmName("authTokenValue") get() = token

    /** Signed in means a token is stored; logOut and setLoggedIn(false) remove it. */
    @JvmStatic
    val isLoggedIn: Boolean
        @JvmName("isLoggedInValue") get() = token.isNotEmpty()

    @JvmStatic fun uid(): String = uid
    @JvmStatic fun getId(): String = uid
    @JvmStatic fun userId(): String = uid
    @JvmStatic fun getUserId(): String = uid
    @JvmStatic fun currentUuid(): String = uid
    @JvmStatic fun token(): String = token
    @JvmStatic fun authToken(): String = token
    @JvmStatic fun getAuthToken(): String = token
    @JvmStatic fun isLoggedIn(): Boolean = isLoggedIn

    @JvmStatic
    fun setUid(uid: String?) {
        AppPreferences.uid = uid
    }

    @JvmStatic
    fun saveUid(uid: String?) = setUid(uid)

    @JvmStatic
    fun saveAuthToken(token: String?) {
        AppPreferences.token = token
    }

    /** setLoggedIn(false) drops the stored credentials (the server refused them); true keeps them. */
    @JvmStatic
    fun setLoggedIn(loggedIn: Boolean) {
        if (!loggedIn) AppPreferences.wipeOff()
    }

    /** A closed (deleted or deactivated) account ends the session on this device. */
    @JvmStatic
    fun setAccountClosed(closed: Boolean) {
        if (closed) logOut(false)
    }

    /**
     * Ends the session on this device: the credentials and the cached user and relatives are
     * removed. callWs tells whether the server was asked to end it too (the callers that pass
     * false do so after the server refused the session).
     */
    @JvmStatic
    fun logOut(callWs: Boolean) {
        AppPreferences.wipeOff()
        AppPreferences.clearUser()
        AppPreferences.clearRelatives()
    }

    @JvmStatic
    fun logOut2(callWs: Boolean) = logOut(callWs)
}
