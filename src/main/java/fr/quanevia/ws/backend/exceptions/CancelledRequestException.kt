package fr.quanevia.ws.backend.exceptions

/**
 * Thrown by ErrorInterceptor when the call was cancelled; flows turn it into a CancellationException.
 */
class CancelledRequestException : BackendException2()
