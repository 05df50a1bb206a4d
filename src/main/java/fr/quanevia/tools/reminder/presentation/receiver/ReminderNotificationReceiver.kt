/*
 * Delivers reminders: createIntent tags an intent for this receiver with the integer reminder
 * type, and onReceive maps it back and asks ReminderNotifier to show it.
 */
package fr.quanevia.tools.reminder.presentation.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import reminder.ReminderNotifier
import app.tracking.ReminderType

/** This class receives the Reminder before showing the notification. */
class ReminderNotificationReceiver : BroadcastReceiver() {

  companion object {
    private const val EXTRA_REMINDER_TYPE_KEY = "ReminderType"

    fun createIntent(context: Context, reminderTypeInt: Int): Intent {
      val intent = Intent(context, ReminderNotificationReceiver::class.java)
      intent.putExtra(EXTRA_REMINDER_TYPE_KEY, reminderTypeInt)
      return intent
    }
  }

  override fun onReceive(context: Context, intent: Intent) {
    // A missing extra reads as -1, and any value that fromValue returns null for is ignored
    // without showing anything.
    val reminderType = ReminderType.fromValue(intent.getIntExtra(EXTRA_REMINDER_TYPE_KEY, -1))
    if (reminderType != null) {
      ReminderNotifier.showReminder(context, reminderType)
    }
  }
}
