/*
 * An exception holding only its detail message; it defines no members of its own.
 */
package app.error2

class StateException(detailMessage: String) : Exception(detailMessage)
