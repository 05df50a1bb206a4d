package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.NotificationEvent
import com.syvinor.shake.internal.domain.models.NotificationEventResource
import java.util.concurrent.ExecutorService

/**
 * Keeps the app's notifications in the activity history while it is on (written from its
 * callers): record passes the app's filter, drops a repeat of the last one and redacts sensitive
 * data before storing; store keeps the event as it is.
 */
internal class NotificationEventRecorder(
    private val database: LocalDatabase,
    private val appVersionProvider: AppVersionProvider,
    private val featureFlagProvider: FeatureFlagProvider,
    private val privacyFilterManager: PrivacyFilterManager,
    private val executor: ExecutorService,
    private val sensitiveDataRedactor: SensitiveDataRedactor,
    private val eventBuffer: EventBuffer,
) {
    fun record(event: NotificationEvent) {
        if (!featureFlagProvider.isActivityTrackingEnabled()) return
        executor.execute {
            val filter = privacyFilterManager.filters.notificationEventsFilter
            val filtered = (if (filter != null) filter.filter(event) else event) ?: return@execute
            if (eventBuffer.isRepeat(filtered)) return@execute
            sensitiveDataRedactor.redactNotification(filtered)
            insert(filtered)
        }
    }

    fun store(event: NotificationEvent) {
        if (!featureFlagProvider.isActivityTrackingEnabled()) return
        executor.execute { insert(event) }
    }

    private fun insert(event: NotificationEvent) {
        try {
            val resource = NotificationEventResource()
            resource.setTitle(event.getTitle())
            resource.setDescription(event.getDescription())
            resource.setTimestamp(DateUtils.getCurrentTimestamp())
            database.insertActivityHistoryEvent(resource)
        } catch (e: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to record notification.", e)
        }
    }
}
