package fr.quanevia.ws.backend.exceptions

/**
 * Extends Throwable directly, so catch(Exception) blocks do not catch these.
 */
abstract class WSGenericException : Throwable {
    constructor()
    constructor(message: String) : super(message)
}
