/*
 * Stores reminder notifications through the DAO, keyed by the reminder type's key. Cancelling
 * first looks the notification up and deletes it only when one exists, so cancelling an absent
 * type does nothing.
 */
package app.reminder.repository

import reminder.dao.ReminderNotificationDao
import app.tracking.ReminderType
import fr.quanevia.tools.reminder.data.model.ReminderNotification

internal class ReminderNotificationRepositoryImpl(
    private val dao: ReminderNotificationDao
) : ReminderNotificationRepository {
    override suspend fun getNotification(type: ReminderType): ReminderNotification? =
        dao.getByKey(type.key)

    override suspend fun saveNotification(notification: ReminderNotification) {
        dao.insert(notification)
    }

    override suspend fun cancelNotification(type: ReminderType) {
        getNotification(type)?.let { dao.delete(it) }
    }
}
