/*
 * Argument-less WSGenericException subtype, so catch blocks for IOException also catch it.
 */
package fr.quanevia.ws.backend.exceptions

class InvalidCredentialsException : WSGenericException()
