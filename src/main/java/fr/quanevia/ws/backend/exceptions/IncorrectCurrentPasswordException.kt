package fr.quanevia.ws.backend.exceptions

/**
 * The backend refused a password change because the current password was wrong.
 */
class IncorrectCurrentPasswordException : WSGenericException()
