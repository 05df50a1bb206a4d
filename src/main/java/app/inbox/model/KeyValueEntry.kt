/*
 * Holds one key-value string pair with its id and timestamp.
 */
package app.inbox.model

internal class KeyValueEntry(val id: Long, val key: String, val value: String, val time: Long)
