package fr.quanevia.ws.backend.exceptions

/**
 * Signals that the backend rejected the login and password (INVALID_CREDENTIALS).
 */
class NetworkException : WSGenericException()
