/*
 * Argument-less WSGenericException subtype, an IOException with no message attached.
 */
package fr.quanevia.ws.backend.exceptions

class UsernameNotAvailableErrorException : WSGenericException()
