package fr.quanevia.ws.backend.exceptions

/**
 * Signals that the session or the third-party login was refused (HTTP 401, Facebook errors).
 */
class UnauthorizedException : WSGenericException {
    constructor()
    constructor(message: String) : super(message)
}
