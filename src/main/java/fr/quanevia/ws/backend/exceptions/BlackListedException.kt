package fr.quanevia.ws.backend.exceptions

/**
 * Signals that the account is banned; until is the end of the ban as the backend gives it
 * ("banned_until"), 0 when it gives none.
 */
class BlackListedException(val until: Long) : WSGenericException()
