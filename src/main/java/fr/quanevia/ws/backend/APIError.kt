/*
 * Lists the yes-or-no checks on a backend error body. The response extension in WSUtils maps each
 * true check to its own exception.
 */
package fr.quanevia.ws.backend

abstract class APIError {
    abstract val isInvalidCredentials: Boolean

    abstract val isUserNotFound: Boolean

    abstract val emailNotAvailable: Boolean

    abstract val usernameNotAvailable: Boolean

    abstract val usernameNotSet: Boolean

    abstract val facebookAccountDoesNotExist: Boolean
}
