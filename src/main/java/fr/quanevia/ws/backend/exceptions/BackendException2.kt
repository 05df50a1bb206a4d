/*
 * Base type for backend failures; extending IOException means IOException catch blocks also catch
 * them.
 */
package fr.quanevia.ws.backend.exceptions

import java.io.IOException

abstract class BackendException2(message: String? = null) : IOException(message)
