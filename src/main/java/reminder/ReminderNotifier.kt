/*
 * Posts reminder notifications on the "REMINDER" channel, which createChannel registers and which
 * must exist on Android 8 and later for them to appear. Title and text are picked per
 * ReminderType, and tapping opens MainActivity at a deep link chosen by type. The notification id
 * is the type's key, so a new reminder of one type replaces the previous one of that type.
 */
package reminder

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.R
import fr.quanevia.main.presentation.activity.MainActivity
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.UrlScheme
import app.tracking.ReminderType

object ReminderNotifier {

    fun showReminder(context: Context, reminderType: ReminderType) {
        val builder = NotificationCompat.Builder(context, "REMINDER")

        // Used as a value with no else branch, this when must cover every ReminderType, so adding
        // a type fails compilation until it is handled here.
        val text = when (reminderType) {
            ReminderType.PREGNANCY_WEIGHT_TRACKER -> context.getString(R.string.weightreminder_body)
            ReminderType.TIMELAPSE -> context.getString(R.string.timelapseReminder_popup)
            ReminderType.KICK_COUNTER -> context.getString(R.string.kick_counter_notification)
            ReminderType.DAILY_ARTICLE -> context.getString(R.string.dailyarticlereminder_popup)
            ReminderType.CANVAS_ALARM -> context.getString(R.string.canvasalarmreminder_popup)
        }

        val title = when (reminderType) {
            ReminderType.PREGNANCY_WEIGHT_TRACKER -> context.getString(R.string.weightreminder_title)
            ReminderType.TIMELAPSE -> context.getString(R.string.timelapseReminder_title)
            ReminderType.KICK_COUNTER -> context.getString(R.string.kick_counter_title)
            ReminderType.DAILY_ARTICLE -> context.getString(R.string.dailyarticlereminder_title)
            // Taken from stored preferences rather than a string resource, so it shows whatever
            // was last saved.
            ReminderType.CANVAS_ALARM -> AppPreferences.canvasAlarmTitle
        }

        // The big text style shows the full text when expanded, while the collapsed view shows the
        // content text.
        val bigTextStyle = NotificationCompat.BigTextStyle().bigText(text)
        // The chain returns the builder, so the trailing assignment sets its priority; on devices
        // using channels, the channel's importance governs instead.
        builder.setSmallIcon(DrawableIds.ic_notification)
            .setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setColor(context.getColor(ColorResources.notification_color))
            .setStyle(bigTextStyle)
            .priority = NotificationCompat.PRIORITY_HIGH
        // DAILY_ARTICLE and CANVAS_ALARM fall through to the home link.
        val location = when (reminderType) {
            ReminderType.PREGNANCY_WEIGHT_TRACKER -> UrlScheme("quanevia://pregnancy_weight_tracker")
            ReminderType.TIMELAPSE -> UrlScheme("quanevia://timelapse_gallery")
            ReminderType.KICK_COUNTER -> UrlScheme("quanevia://kick_counter")
            else -> UrlScheme("quanevia://home")
        }
        val intent =
            MainActivity.createIntent(
                context,
                location
            )
        // With an existing MainActivity on top, these flags hand the intent to that instance
        // instead of starting a new one.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
        // Every type uses request code 0; FLAG_UPDATE_CURRENT refreshes the extras of a matching
        // PendingIntent, and FLAG_IMMUTABLE meets the mutability requirement on Android 12 and
        // later.
        val launchIntent = PendingIntent.getActivity(
            context,
            0,
            intent,
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )
        builder.setContentIntent(launchIntent)

        NotificationManagerCompat.from(context).notify(reminderType.key, builder.build())
    }

    /**
     * Calling this again with the same id leaves importance as it was, updating only name and
     * description.
     */
    fun createChannel(context: Context) {
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val name: CharSequence = context.getString(R.string.reminders_channel)
        val description = context.getString(R.string.reminders_channel_description)
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val mChannel = NotificationChannel(
            "REMINDER",
            name,
            importance
        )
        mChannel.description = description
        notificationManager.createNotificationChannel(mChannel)
    }
}
