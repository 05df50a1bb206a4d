package fileio

import java.io.File

/**
 * Utility functions to create error messages for file operations.
 */
internal object FileExceptionMessages {
    /**
     * Accepts a filesystem entity `file` and a textual error description `reason` and returns a joint error message.
     */
    fun getMessage(file: File, other: File?, reason: String?) = buildMessage(file, other, reason)

     /**
      * Produces "file", "file -> other", "file: reason" or "file -> other: reason", e.g. "a.txt ->
      * b.txt: exists".
      */
     private fun buildMessage(file: File, other: File?, reason: String?) = buildString {
        append(file)
        if (other != null) {
            append(" -> ")
            append(other)
        }
        if (reason != null) {
            append(": ")
            append(reason)
        }
    }
}
