package app.notification

import fr.quanevia.notification.data.model.Notification

/** The user's notifications on the backend ([NotificationRepositoryImpl]). */
interface NotificationRepository {
    /** A batch of notifications from [cursor]. */
    suspend fun fetchNotifications(cursor: Long): List<Notification>

    suspend fun dismissNotification(notificationId: String)
}
