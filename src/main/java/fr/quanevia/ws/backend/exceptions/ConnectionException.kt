package fr.quanevia.ws.backend.exceptions

/**
 * Thrown by ErrorInterceptor when the call could not be made (an IOException or ExecutionException).
 */
class ConnectionException : ApiException()
