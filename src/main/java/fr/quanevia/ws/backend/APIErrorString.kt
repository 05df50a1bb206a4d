/*
 * Holds a Gson-parsed error body. Each APIError check is answered by a substring search for a
 * fixed marker in the message. Because the checks are independent, a message holding several
 * markers makes several of them true. A body with neither field makes every check false.
 */
package fr.quanevia.ws.backend

import com.google.gson.annotations.Expose

class APIErrorString : APIError() {
    companion object {}

    @Expose
    private var error: String? = null

    @Expose
    private var data: String? = null

    override val isInvalidCredentials: Boolean
        get() = message()?.contains("INVALID_CREDENTIALS") ?: false

    override val facebookAccountDoesNotExist: Boolean
        get() = message()?.contains("FACEBOOK_ACCOUNT_DOES_NOT_EXIST") ?: false

    override val isUserNotFound: Boolean
        get() = message()?.contains("User not found") ?: false

    override val emailNotAvailable: Boolean
        get() = message()?.contains("EXISTING_EMAIL") ?: false

    override val usernameNotAvailable: Boolean
        get() = message()?.contains("EXISTING_USERNAME") ?: false

    override val usernameNotSet: Boolean
        get() = message()?.contains("USERNAME_NOT_SET") ?: false

    /**
     * The error text takes priority, and data is used only when error is null.
     */
    fun message(): String? { return this.error ?: this.data }
}
