/*
 * Groups a log type and time, both plain strings, with a RemoteMessage.
 */
package app.logentry

class LogEntry(
    val logType: String,
    val time: String,
    val remoteMessage: RemoteMessage,
)
