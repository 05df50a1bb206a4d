/*
 * Fetches notifications in batches of 30 starting from a cursor, and dismisses a single
 * notification by sending its id under the key "id".
 */
package app.notification

import app.notifications.NotificationService

import fr.quanevia.notification.data.model.Notification

class NotificationRepositoryImpl(private val service: NotificationService) : NotificationRepository {

    override suspend fun fetchNotifications(cursor: Long): List<Notification> =
        service.getNotifications(null, cursor, BATCH_SIZE).notifications

    override suspend fun dismissNotification(notificationId: String) {
        service.dismissNotification(mapOf("id" to notificationId))
    }

    companion object {
        const val BATCH_SIZE = 30
    }
}
