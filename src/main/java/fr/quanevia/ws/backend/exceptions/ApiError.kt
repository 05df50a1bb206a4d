package fr.quanevia.ws.backend.exceptions

/**
 * The backend refused a birth date in the past.
 */
class ApiError : WSGenericException()
