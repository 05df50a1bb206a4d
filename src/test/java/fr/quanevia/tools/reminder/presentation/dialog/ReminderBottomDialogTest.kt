/*
 * Opens the kick-counter reminder sheet through the deep-link router on a bare FragmentActivity.
 * It then taps the sheet's first switch and checks two results: a daily repeating alarm is now
 * pending in Robolectric's AlarmManager, and the repository holds a saved notification for that
 * reminder type. The alarm is checked right after the looper idles. The stored record is polled
 * off the main thread for up to 10 s, because it may be written later.
 */
package fr.quanevia.tools.reminder.presentation.dialog

import android.app.AlarmManager
import android.content.Context
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.FragmentActivity
import app.reminder.repository.ReminderNotificationRepository
import app.tracking.ReminderType
import fr.quanevia.QuaneviaApplication
import fr.quanevia.tools.ToolsKoin
import fr.quanevia.utils.DeepLinkRouter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

// The reminder's UI mapper reads its strings through QuaneviaApplication.instance.
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaneviaApplication::class)
class ReminderBottomDialogTest {

    /**
     * Koin is stopped so the next test can start its own graph.
     */
    @After
    fun tearDown() = stopKoin()

    /** The `reminder/kick_counter` link opens the sheet; switching the reminder on sets a daily alarm and keeps it. */
    @Test
    fun switchingTheReminderOnSchedulesItDaily() {
        // This start returns the app, whose AlarmManager is read below.
        val app = ToolsKoin.startWithTrackers()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DeepLinkRouter.route(host, Uri.parse("quanevia://reminder/kick_counter"), "deeplink", "deeplink")
        shadowOf(host.mainLooper).idle()

        // The call single() fails unless exactly one ReminderBottomDialog is attached.
        val sheet = host.supportFragmentManager.fragments.filterIsInstance<ReminderBottomDialog>().single()
        // The first SwitchCompat found in the sheet is the one tapped.
        switchOf(sheet.requireView())!!.performClick()
        shadowOf(host.mainLooper).idle()

        // If no alarm is pending, the !! throws, so the line also asserts that an alarm was set.
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).peekNextScheduledAlarm()!!
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval)
        val repository = ToolsKoin.get<ReminderNotificationRepository>()
        val deadline = System.currentTimeMillis() + 10_000
        // Each read runs in its own runBlocking on the IO dispatcher, and the loop sleeps 20 ms
        // between reads until a record appears.
        var saved = runBlocking(Dispatchers.IO) { repository.getNotification(ReminderType.KICK_COUNTER) }
        while (saved == null && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            saved = runBlocking(Dispatchers.IO) { repository.getNotification(ReminderType.KICK_COUNTER) }
        }
        assertNotNull(saved)
    }

    /**
     * The search is depth-first: the view itself if it is a switch, otherwise the first switch
     * found under its children in order, or null.
     */
    private fun switchOf(view: View): SwitchCompat? = view as? SwitchCompat
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { switchOf(g.getChildAt(it)) } }
}
