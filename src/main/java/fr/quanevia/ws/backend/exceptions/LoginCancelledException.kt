package fr.quanevia.ws.backend.exceptions

/**
 * Signals that the user cancelled a third-party sign-in.
 */
class LoginCancelledException : WSGenericException()
