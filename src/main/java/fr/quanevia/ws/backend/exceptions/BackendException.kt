/*
 * Generic backend failure with an optional message and an optional numeric code.
 */
package fr.quanevia.ws.backend.exceptions

class BackendException(message: String? = null, val code: Int? = null) : BackendException2(message)
