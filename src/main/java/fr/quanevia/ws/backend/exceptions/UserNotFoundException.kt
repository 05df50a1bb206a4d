package fr.quanevia.ws.backend.exceptions

/**
 * The backend found no user for the request (USER_NOT_FOUND).
 */
class UserNotFoundException : WSGenericException()
