/*
 * Registers, cancels and reads reminder alarms with the system AlarmManager and keeps a repository
 * or AppPreferences record in step. Each alarm's PendingIntent uses the reminder type key as its
 * request code, so cancelling rebuilds a matching intent to find the same alarm. Repeating
 * reminders are saved through the repository on a background coroutine after the alarm is set. The
 * single canvas alarm is stored in AppPreferences instead.
 */
package app.reminder

import android.app.AlarmManager
import android.app.Application
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import app.extensions.mapErrorsToResource
import app.tracking.ReminderInterval
import app.tracking.ReminderType
import app.reminder.repository.ReminderNotificationRepository
import fr.quanevia.common.model.Resource
import fr.quanevia.tools.reminder.data.model.ReminderNotification
import fr.quanevia.tools.reminder.presentation.receiver.ReminderNotificationReceiver
import fr.quanevia.utils.AppPreferences
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class ReminderScheduler(private val application: Application, private val reminderRepository: ReminderNotificationRepository) {

    /**
     * Shared by every schedule and cancel call in this class.
     */
    private val alarmManager = application.getSystemService(Context.ALARM_SERVICE) as AlarmManager


    fun scheduleReminder(reminderNotification: ReminderNotification) {
        // FLAG_UPDATE_CURRENT reuses an existing PendingIntent with the same request code and
        // intent, so rescheduling a type changes its alarm instead of adding a second one.
        val pendingIntent = PendingIntent.getBroadcast(
            application,
            reminderNotification.reminderTypeKey,
            ReminderNotificationReceiver.createIntent(application, reminderNotification.reminderTypeKey),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)

        // Today's date at the reminder's hour and minute; if that time has already passed today,
        // AlarmManager fires the first alarm right away.
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = System.currentTimeMillis()
        calendar[Calendar.HOUR_OF_DAY] = reminderNotification.hour
        calendar[Calendar.MINUTE] = reminderNotification.minutes
        calendar[Calendar.SECOND] = 0

        val startTime = calendar.getTimeInMillis()

        // A month is approximated as four weeks
        var repeatDuration = when (reminderNotification.repeat) {
            ReminderInterval.DAY -> AlarmManager.INTERVAL_DAY
            ReminderInterval.WEEK -> AlarmManager.INTERVAL_DAY * 7
            ReminderInterval.MONTH -> AlarmManager.INTERVAL_DAY * 7 * 4
        }

        // For example, a WEEK reminder at 9:00 gets an interval of 7 × INTERVAL_DAY and repeats
        // every seven days from today at 9:00.
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, startTime, repeatDuration, pendingIntent)

        // Fire-and-forget: the alarm is already set when this save runs, and a failed save is not
        // reported to the caller.
        CoroutineScope(Job()).launch(Dispatchers.IO) {
            reminderRepository.saveNotification(reminderNotification)
        }
    }

    fun cancelReminder(reminderType: ReminderType) {
        // Must match the intent and request code used in scheduleReminder, or cancel finds no
        // alarm.
        val pendingIntent = PendingIntent.getBroadcast(
            application,
            reminderType.key,
            ReminderNotificationReceiver.createIntent(application, reminderType.key),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
        alarmManager.cancel(pendingIntent)

        CoroutineScope(Job()).launch(Dispatchers.IO) {
            reminderRepository.cancelNotification(reminderType)
        }
    }

    /**
     * One-shot alarm at an absolute wall-clock time. All canvas alarms share one request code, so
     * a new call replaces the previous one.
     */
    fun setCanvasAlarm(eventTime: Long, title: String){
        val pendingIntent = PendingIntent.getBroadcast(
            application,
            ReminderType.CANVAS_ALARM.key,
            ReminderNotificationReceiver.createIntent(application, ReminderType.CANVAS_ALARM.key),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
        alarmManager.set(AlarmManager.RTC_WAKEUP, eventTime, pendingIntent)
        AppPreferences.setCanvasAlarm(eventTime, title)
    }

    /**
     * Emits a single success value and then completes; it does not watch for later changes.
     */
    fun observeReminder(reminderType: ReminderType): Flow<Resource<ReminderNotification>> =
        flow {
            // Errors thrown by getReminder are handled by mapErrorsToResource, not here.
            emit(Resource.success(
                reminderRepository.getNotification(reminderType)
            ))
        }.flowOn(Dispatchers.IO).mapErrorsToResource()

    fun cancelCanvasAlarm(){
        // Rebuilt with the same request code as setCanvasAlarm so that cancel matches it.
        val pendingIntent = PendingIntent.getBroadcast(
            application,
            ReminderType.CANVAS_ALARM.key,
            ReminderNotificationReceiver.createIntent(application, ReminderType.CANVAS_ALARM.key),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_UPDATE_CURRENT)
        alarmManager.cancel(pendingIntent)
        AppPreferences.removeCanvasAlarm()
    }

}
