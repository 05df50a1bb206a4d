/*
 * Argument-less WSGenericException subtype with no message, an IOException underneath.
 */
package fr.quanevia.ws.backend.exceptions

class UserNotFoundErrorException : WSGenericException()
