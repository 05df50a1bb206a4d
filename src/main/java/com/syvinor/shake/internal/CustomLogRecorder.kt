/*
 * Each call becomes a CustomLogEvent holding the level's name, the message and the current
 * timestamp. The event is inserted on the executor, so the caller does not wait for the write.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.LogLevel
import com.syvinor.shake.internal.domain.models.CustomLogEvent
import java.util.concurrent.ExecutorService

/** Keeps the app's own log lines (Shake.log) in the activity history while it is on (written from its callers). */
internal class CustomLogRecorder(
    private val database: LocalDatabase,
    private val appVersionProvider: AppVersionProvider,
    private val featureFlagProvider: FeatureFlagProvider,
    private val executor: ExecutorService,
) {
    fun record(logLevel: LogLevel, message: String) {
        // The flag is read on the caller's thread at call time; a line logged while tracking is
        // off is dropped, not queued.
        if (!featureFlagProvider.isActivityTrackingEnabled()) return
        executor.execute {
            try {
                val event = CustomLogEvent()
                event.setLevel(logLevel.name)
                event.setMessage(message)
                event.setTimestamp(DateUtils.getCurrentTimestamp())
                database.insertActivityHistoryEvent(event)
            } catch (e: Exception) {
                ShakeLogger.logDebugWithThrowable("Failed to record custom log.", e)
            }
        }
    }
}
