/*
 * Sends each message to the cache cleanup task's log when AppServices returns one, and to logcat
 * under the Shake class's simple name. Debug calls reach logcat only if isDebugEnabled is true,
 * and it always returns false. reportError writes to the task alone.
 */
package com.syvinor.shake.internal

import android.util.Log
import com.syvinor.shake.LogLevel
import com.syvinor.shake.Shake

/** Utility class for logging information to the logging console. */
internal object ShakeLogger {
    @JvmStatic
    fun isDebugEnabled(): Boolean {
        return false
    }

    @JvmStatic
    fun logError(msg: String) {
        // When getCacheCleanupTask returns null, only logcat gets the message.
        AppServices.getCacheCleanupTask()?.log(LogLevel.ERROR, msg)

        Log.e(Shake::class.java.simpleName, msg)
    }

    @JvmStatic
    fun logInfo(msg: String) {
        AppServices.getCacheCleanupTask()?.log(LogLevel.INFO, msg)

        Log.i(Shake::class.java.simpleName, msg)
    }

    @JvmStatic
    fun logDebug(msg: String) {
        AppServices.getCacheCleanupTask()?.log(LogLevel.DEBUG, msg)

        if (isDebugEnabled()) {
            Log.d(Shake::class.java.simpleName, msg)
        }
    }

    @JvmStatic
    fun logWarning(msg: String) {
        AppServices.getCacheCleanupTask()?.log(LogLevel.WARN, msg)

        Log.w(Shake::class.java.simpleName, msg)
    }

    @JvmStatic
    fun logErrorWithThrowable(msg: String, e: Throwable) {
        // trimIndent drops the blank first and last lines and the whitespace indent common to all
        // lines, so the message and stack trace are joined by a newline.
        AppServices.getCacheCleanupTask()
            ?.log(LogLevel.ERROR, "\n     ${msg}\n     ${Log.getStackTraceString(e)}\n     ".trimIndent())

        Log.e(Shake::class.java.simpleName, msg, e)
    }

    /**
     * Unlike logErrorWithThrowable, nothing goes to logcat, so with no task available the report
     * is dropped.
     */
    @JvmStatic
    fun reportError(msg: String, e: Throwable) {
        AppServices.getCacheCleanupTask()
            ?.log(LogLevel.ERROR, "\n     ${msg}\n     ${Log.getStackTraceString(e)}\n     ".trimIndent())
    }

    @JvmStatic
    fun logDebugWithThrowable(msg: String, e: Throwable) {
        AppServices.getCacheCleanupTask()
            ?.log(LogLevel.DEBUG, "\n     ${msg}\n     ${Log.getStackTraceString(e)}\n     ".trimIndent())

        if (isDebugEnabled()) {
            Log.d(Shake::class.java.simpleName, msg, e)
        }
    }
}
