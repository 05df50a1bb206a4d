package fr.quanevia.ws.backend.exceptions

/**
 * The backend refused the e-mail because an account already uses it.
 */
class ExistingEmailException : WSGenericException()
