/*
 * The only subtype here that carries a message, passed up to IOException.
 */
package fr.quanevia.ws.backend.exceptions

class WSException(message: String) : WSGenericException(message)
