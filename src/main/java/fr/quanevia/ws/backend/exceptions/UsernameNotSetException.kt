/*
 * Argument-less WSGenericException subtype; its type alone identifies the case.
 */
package fr.quanevia.ws.backend.exceptions

class UsernameNotSetException : WSGenericException()
