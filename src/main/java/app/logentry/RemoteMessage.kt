/*
 * Holds message text with an optional detail that may be null.
 */
package app.logentry

class RemoteMessage(
    val message: String,
    val detail: String?,
)
