/*
 * Schedules a daily weight-tracker reminder through the Koin-provided ReminderScheduler, fires the
 * alarm it registered, and checks that the posted notification carries the reminder's title. The
 * notifier's channel is created before the alarm fires, and Koin is stopped after each test so the
 * next ToolsKoin.start begins with no context.
 */
package app.reminder

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.os.Looper
import app.resources.R
import app.tracking.ReminderInterval
import app.tracking.ReminderType
import fr.quanevia.tools.ToolsKoin
import fr.quanevia.tools.reminder.data.model.ReminderNotification
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import reminder.ReminderNotifier

@RunWith(RobolectricTestRunner::class)
class ReminderSchedulerTest {

    @After
    fun tearDown() {
        // The global Koin context is cleared here, or the next test's start would find one already
        // running.
        stopKoin()
    }

    @Test
    fun aReminderThatIsSetFiresItsNotification() {
        val app = ToolsKoin.start()
        ReminderNotifier.createChannel(app)
        val scheduler = KoinPlatform.getKoin().get<ReminderScheduler>()

        scheduler.scheduleReminder(ReminderNotification(ReminderType.PREGNANCY_WEIGHT_TRACKER.key, 8, 30, ReminderInterval.DAY.key))
        // Robolectric's shadow AlarmManager returns the alarm the scheduler just set; its interval
        // shows that the DAY interval became a daily repeat.
        val alarm = shadowOf(app.getSystemService(AlarmManager::class.java)).nextScheduledAlarm!!
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        // Sending the PendingIntent only queues its delivery; idling the main looper runs the
        // receiver that posts the notification.
        alarm.operation!!.send()
        shadowOf(Looper.getMainLooper()).idle()

        // The notification is looked up by the reminder type's key, which serves as its id.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java))
            .getNotification(ReminderType.PREGNANCY_WEIGHT_TRACKER.key)!!
        assertEquals(app.getString(R.string.weightreminder_title), notification.extras.getString(Notification.EXTRA_TITLE))
    }
}
