/*
 * Display data for a reminder, with toString overridden to print the class name as
 * ReminderNotificationUIModel.
 */
package reminder2

import app.tracking.ReminderInterval

data class ReminderNotificationUiModel(
    val reminderRepeat: ReminderInterval,
    val repeatTime: String
) {
    override fun toString(): String {
        return "ReminderNotificationUIModel(reminderRepeat=$reminderRepeat, repeatTime=$repeatTime)"
    }
}
