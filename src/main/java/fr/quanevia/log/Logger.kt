/*
 * Sends breadcrumb text and non-fatal exceptions to Firebase Crashlytics through one instance
 * shared for the process. A message is dropped unless the tag and message are present and the flag
 * is true.
 */
package fr.quanevia.log

import com.google.firebase.crashlytics.FirebaseCrashlytics
import fr.quanevia.ws.backend.exceptions.WSException

object Logger {

    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    fun logScreen(screen: String) = crashlytics.log("Screen $screen")

    fun log(tag: String?, message: String?, log: Boolean?) {
        // A null flag counts the same as false.
        if (tag == null || message == null || log == null || log.not()) return
        crashlytics.log("$tag > $message")
    }

    fun exception(message: String) {
        // Plain text is wrapped in WSException so that it is recorded as an exception rather than
        // as a log line.
        exception(WSException(message))
    }

    fun exception(e: Throwable?) {
        e?.let {
            crashlytics.recordException(it)
        }
    }
}
