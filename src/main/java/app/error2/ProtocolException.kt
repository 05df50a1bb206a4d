/*
 * A plain exception with just a message and no extra state or behavior.
 */
package app.error2

class ProtocolException(detailMessage: String) : Exception(detailMessage)
