/*
 * Tests DateFormatter against the device's 12/24-hour clock setting, whole-unit duration strings,
 * month names and the start of a day.
 */
package app.extensions

import android.provider.Settings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class DateFormatterTest {
    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun clockFollowsThe12Or24HourSetting() {
        // The value "12" selects the 12-hour clock. The formatter reads this setting on every
        // call, which lets both settings be tested in one method.
        Settings.System.putString(context.contentResolver, Settings.System.TIME_12_24, "12")
        assertEquals("09:05 AM", DateFormatter.formatClock(context, 9, 5))
        // Noon is 12 PM, not 0 PM.
        assertEquals("12:30 PM", DateFormatter.formatClock(context, 12, 30))
        // 18:07 is 18 − 12 = 6 in the afternoon.
        assertEquals("6:07 PM", DateFormatter.formatClock(context, 18, 7))
        Settings.System.putString(context.contentResolver, Settings.System.TIME_12_24, "24")
        assertEquals("18:07", DateFormatter.formatClock(context, 18, 7))
        assertEquals("00:00", DateFormatter.formatClock(context, 0, 0))
    }

    @Test
    fun durationsDoNotWrapTheirLargestUnit() {
        // 3,725,000 ms is 3,725 s, which is 62 min 5 s. Minutes do not roll over into hours.
        assertEquals("62:05", DateFormatter.formatMinutesSeconds(3_725_000))
        // The same 3,725 s split further is 1 h 2 min 5 s.
        assertEquals("01:02:05", DateFormatter.formatHoursMinutesSeconds(3_725_000))
        // 90,000,000 ms is 90,000 s, which is 25 h. Hours do not roll over into days.
        assertEquals("25:00:00", DateFormatter.formatHoursMinutesSeconds(90_000_000))
        // 65,000 ms is 1 m 5 s. Each number is padded with a space to two characters.
        assertEquals(" 1m  5s", DateFormatter.formatMinutesSecondsShort(65_000))
    }

    @Test
    fun dayAndMonthNamesAndStartOfDay() {
        // set leaves the current milliseconds untouched, and startOfDay must still zero them.
        val cal = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 7, 15, 42, 10) }
        // getMonthName takes a zero-based index, like Calendar.MONTH, so 2 is March.
        assertEquals("7 " + DateFormatter.getMonthName(2, context), DateFormatter.formatDayAndMonth(cal.timeInMillis, context))
        val start = Calendar.getInstance().apply { time = DateFormatter.startOfDay(cal.time) }
        assertEquals(listOf(2024, Calendar.MARCH, 7, 0, 0, 0, 0),
            listOf(Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND, Calendar.MILLISECOND).map { start.get(it) })
    }

    @Test(expected = IndexOutOfBoundsException::class)
    fun monthOutsideTheYearIsRefused() {
        // December is index 11, so 12 is one past the last month.
        DateFormatter.getMonthName(12, context)
    }
}
