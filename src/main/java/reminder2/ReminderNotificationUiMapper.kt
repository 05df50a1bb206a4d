/*
 * Builds the UI model for a reminder by copying its repeat interval and formatting its hour and
 * minutes as a clock string through the application context.
 */
package reminder2

import app.extensions.DateFormatter
import fr.quanevia.QuaneviaApplication
import fr.quanevia.tools.reminder.data.model.ReminderNotification

fun ReminderNotification.toUiModel(): ReminderNotificationUiModel {
    return ReminderNotificationUiModel(
        reminderRepeat = repeat,
        repeatTime = DateFormatter.formatClock(
            QuaneviaApplication.getInstance().applicationContext,
            hour,
            minutes
        )
    )
}
