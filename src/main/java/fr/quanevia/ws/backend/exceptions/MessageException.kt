/*
 * Backend failure that carries only a required, non-null message text.
 */
package fr.quanevia.ws.backend.exceptions

class MessageException(message: String) : BackendException2(message)
