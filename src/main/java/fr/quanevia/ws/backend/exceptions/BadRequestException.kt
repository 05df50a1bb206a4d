package fr.quanevia.ws.backend.exceptions

/**
 * Signals that the backend refused the request as malformed (HTTP 400 with no known error code).
 */
class BadRequestException : WSGenericException()
