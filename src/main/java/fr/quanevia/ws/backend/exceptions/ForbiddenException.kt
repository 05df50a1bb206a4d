/*
 * Argument-less WSGenericException subtype; it carries no message or cause.
 */
package fr.quanevia.ws.backend.exceptions

class ForbiddenException : WSGenericException()
