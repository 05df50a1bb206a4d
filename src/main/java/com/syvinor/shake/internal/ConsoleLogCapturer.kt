package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ConsoleLogEvent

/**
 * Keeps the app's console output in the activity history once started (written from its
 * callers): the app's own log lines are read from the system log as they come.
 */
internal class ConsoleLogCapturer(private val database: LocalDatabase) {
    @Volatile
    private var thread: Thread? = null

    fun start() {
        if (thread != null) return
        thread = Thread {
            try {
                val process = Runtime.getRuntime().exec(arrayOf("logcat", "-v", "brief", "--pid", android.os.Process.myPid().toString()))
                process.inputStream.bufferedReader().useLines { lines ->
                    lines.forEach { line ->
                        val event = ConsoleLogEvent()
                        event.setMessage(line)
                        event.setTimestamp(DateUtils.getCurrentTimestamp())
                        database.insertActivityHistoryEvent(event)
                    }
                }
            } catch (e: Exception) {
                ShakeLogger.logDebugWithThrowable("Failed to read console logs.", e)
            }
        }.apply {
            isDaemon = true
            start()
        }
    }
}
