/*
 * An Exception with an optional message that defaults to null. @JvmOverloads also gives Java
 * callers a no-argument constructor.
 */
package fr.quanevia.common.model

class BackEndError @JvmOverloads constructor(message: String? = null) : Exception(message)
