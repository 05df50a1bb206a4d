package fr.quanevia.ws.backend.exceptions

/**
 * Signals that a call failed before the backend answered (no connection); shown as a network error.
 */
open class ApiException(message: String? = null) : BackendException2(message)
