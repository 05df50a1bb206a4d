package fr.quanevia.ws.backend.exceptions

/**
 * Thrown by ApiCanvas and ApiClubs when call.execute() throws an IOException.
 */
class NoInternetConnexionException : WSGenericException()
