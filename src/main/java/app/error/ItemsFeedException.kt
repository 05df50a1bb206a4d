/*
 * Defines a message-only Exception subclass, with no cause or extra fields.
 */
package app.error

class ItemsFeedException(errorMessage: String) : Exception(errorMessage)
