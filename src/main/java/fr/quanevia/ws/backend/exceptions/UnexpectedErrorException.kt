/*
 * Argument-less WSGenericException subtype, thrown and caught as an IOException.
 */
package fr.quanevia.ws.backend.exceptions

class UnexpectedErrorException : WSGenericException()
