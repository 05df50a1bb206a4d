/*
 * Argument-less WSGenericException subtype, so it surfaces as an IOException.
 */
package fr.quanevia.ws.backend.exceptions

class EmailNotAvailableErrorException : WSGenericException()
