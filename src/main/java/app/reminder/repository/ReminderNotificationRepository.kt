package app.reminder.repository

import app.tracking.ReminderType
import fr.quanevia.tools.reminder.data.model.ReminderNotification

/** The reminders the user set, one per [ReminderType]. */
interface ReminderNotificationRepository {
    suspend fun getNotification(type: ReminderType): ReminderNotification?

    suspend fun saveNotification(notification: ReminderNotification)

    suspend fun cancelNotification(type: ReminderType)
}
