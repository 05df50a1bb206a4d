package fr.quanevia.ws.backend.exceptions

/**
 * Signals that the request conflicts with an existing account (for example no account is bound to
 * the Facebook login).
 */
class ConflictException : WSGenericException()
