package fr.quanevia.ws.backend.exceptions

/**
 * Signals that the sign-in provider or the server failed to give a usable answer.
 */
class ServerException : WSGenericException()
