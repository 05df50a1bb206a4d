/*
 * Argument-less WSGenericException subtype, caught like any IOException by callers.
 */
package fr.quanevia.ws.backend.exceptions

class NotFoundException : WSGenericException()
