package fr.quanevia.ws.backend.exceptions

/**
 * Signals that the backend could not be reached (a network failure rather than an answer).
 */
class ApiException2 : WSGenericException {
    constructor()
    constructor(message: String) : super(message)
}
