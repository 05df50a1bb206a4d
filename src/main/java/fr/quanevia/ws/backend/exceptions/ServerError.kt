package fr.quanevia.ws.backend.exceptions

/**
 * The backend refused the date because of the gestation period.
 */
class ServerError : WSGenericException()
