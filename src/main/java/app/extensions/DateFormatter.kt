/*
 * Turns epoch milliseconds into display strings: fixed-pattern dates, year-week keys, zero-padded
 * durations, clock times that follow the device's 12/24-hour setting, localized day-month labels,
 * and a relative label whose pattern depends on how long ago a time was. The object has no fields,
 * and each call builds its own Calendar or SimpleDateFormat in the default locale and time zone.
 * formatDayAndMonth and formatClockTime hand their fields to getMonthName and formatClock, while
 * formatRelativeDate sits outside the object and reads its patterns from string resources.
 */
package app.extensions

import android.content.Context
import android.text.format.DateFormat
import app.resources.R
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/** The app's date and time formats, read as DateFormatter.x(...). */
object DateFormatter {
    fun formatDate(millis: Long): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(millis)
    }

    fun formatMonth(millis: Long): String {
        return SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(millis)
    }
    fun formatWeek(millis: Long): String {
        val cal = Calendar.getInstance(Locale.getDefault())
        cal.timeInMillis = millis
        val week = cal.get(Calendar.WEEK_OF_YEAR)
        var year = cal.get(Calendar.YEAR)
        // Week 1 can begin in late December and the last week can run into January, so the year
        // follows the week. A 30 December date counted as week 1 yields next year's key, and 2
        // January counted as week 53 yields last year's.
        if (week == 1 && cal.get(Calendar.MONTH) == Calendar.DECEMBER) {
            year++
        } else if (week >= 52 && cal.get(Calendar.MONTH) == Calendar.JANUARY) {
            year--
        }
        return String.format(Locale.getDefault(), "%04d-%02d", year, week)
    }

    /**
     * Minutes are not capped at 60, so 3,725,000 ms gives "62:05".
     */
    fun formatMinutesSeconds(millis: Long): String {
        return String.format(
            "%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(millis),
            TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1)
        )
    }

    /**
     * Hours are not wrapped at a day, so 90,000,000 ms gives "25:00:00".
     */
    fun formatHoursMinutesSeconds(millis: Long): String {
        return String.format(
            "%02d:%02d:%02d", TimeUnit.MILLISECONDS.toHours(millis),
            TimeUnit.MILLISECONDS.toMinutes(millis) % TimeUnit.HOURS.toMinutes(1),
            TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1)
        )
    }

    /**
     * %2d pads with spaces rather than zeros, so 65,000 ms gives " 1m  5s".
     */
    fun formatMinutesSecondsShort(millis: Long): String {
        return String.format("%2dm %2ds",
            TimeUnit.MILLISECONDS.toMinutes(millis),
            TimeUnit.MILLISECONDS.toSeconds(millis) % TimeUnit.MINUTES.toSeconds(1)
        )
    }

    /**
     * Produces the same text as formatDate.
     */
    fun formatDayStamp(millis: Long): String {
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(millis)
    }

    fun formatDayAndMonth(millis: Long, context: Context): String {
        val cal = Calendar.getInstance()
        cal.timeInMillis = millis
        return cal.get(Calendar.DAY_OF_MONTH).toString() + " " + getMonthName(cal.get(Calendar.MONTH), context)
    }

    fun formatClockTime(millis: Long, context: Context): String {
        val cal= Calendar.getInstance()
        cal.timeInMillis = millis
        return formatClock(context, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE))
    }

    /**
     * hour is an hour-of-day value, as formatClockTime passes it from Calendar.HOUR_OF_DAY.
     */
    fun formatClock(context: Context, hour: Int, minute: Int): String {
        val is24Hour = DateFormat.is24HourFormat(context)
        var hour12 = hour
        val paddedMinute = if (minute < 10) "0$minute" else minute.toString()
        val amPmSuffix: String
        // In 12-hour mode, hours above 12 drop by 12 and 12 itself stays. So 15:05 becomes "3:05
        // PM", 12:30 becomes "12:30 PM", and 9:05 becomes "09:05 AM".
        if (!is24Hour) {
            if (hour >= 12) {
                amPmSuffix = " PM"
                if (hour > 12) {
                    hour12 -= 12
                }
            } else {
                amPmSuffix = " AM"
            }
        } else {
            amPmSuffix = ""
        }

        // Padding follows the 24-hour value, not the converted one
        val paddedHour = if (hour < 10) "0$hour12" else hour12.toString()

        return "$paddedHour:$paddedMinute$amPmSuffix"
    }

    /**
     * month is Calendar's zero-based index, so 0 gives the january string, and any value outside
     * 0..11 throws when indexing the list.
     */
    fun getMonthName(month: Int, context: Context): String{
        val monthNames = ArrayList<String>()
        monthNames.add(context.resources.getString(R.string.january))
        monthNames.add(context.resources.getString(R.string.february))
        monthNames.add(context.resources.getString(R.string.march))
        monthNames.add(context.resources.getString(R.string.april))
        monthNames.add(context.resources.getString(R.string.may))
        monthNames.add(context.resources.getString(R.string.june))
        monthNames.add(context.resources.getString(R.string.july))
        monthNames.add(context.resources.getString(R.string.august))
        monthNames.add(context.resources.getString(R.string.september))
        monthNames.add(context.resources.getString(R.string.october))
        monthNames.add(context.resources.getString(R.string.november))
        monthNames.add(context.resources.getString(R.string.december))
        return monthNames[month]
    }
    /**
     * Returns midnight of the same date in the default time zone.
     */
    fun startOfDay(date: Date): Date {
        val cal = Calendar.getInstance()
        cal.time = date
        cal[Calendar.HOUR_OF_DAY] = 0
        cal[Calendar.MINUTE] = 0
        cal[Calendar.SECOND] = 0
        cal[Calendar.MILLISECOND] = 0
        return cal.time
    }

}

fun formatRelativeDate(createdAt: Long, context: Context): String {
    val currentDate = Calendar.getInstance().time
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = createdAt
    val createdDate = calendar.time

    //in milliseconds
    val diff = currentDate.time - createdDate.time
    // The conversion truncates, so a 23-hour gap gives 0 days and a 36-hour gap gives 1.
    val diffDays = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
    val now = Calendar.getInstance()
    var outputFormat: String
    when {
        // The branches are tried in order. A time whose day, year, hour and minute fields match
        // the current time returns the now string before any age check.
        calendar[Calendar.DAY_OF_YEAR] == now[Calendar.DAY_OF_YEAR] && calendar[Calendar.YEAR] == now[Calendar.YEAR] && calendar[Calendar.HOUR] == now[Calendar.HOUR] && calendar[Calendar.MINUTE] == now[Calendar.MINUTE] -> {
            return context.getString(R.string.now)
        }
        // A gap under 24 hours shows only the time, even when it falls on the previous calendar
        // day. A future createdAt gives a negative gap and also lands here.
        diffDays < 1 -> {
            outputFormat = "HH:mm"
        }
        diffDays < 8 -> {
            outputFormat = context.getString(R.string.formatDateDay)
        }
        // Reached for gaps of 8 days or more that still fall in the current month and year.
        calendar[Calendar.MONTH] == now[Calendar.MONTH] && calendar[Calendar.YEAR] == now[Calendar.YEAR] -> {
            outputFormat = context.getString(R.string.formatDateWithDay)
        }
        else -> {
            outputFormat = context.getString(R.string.formatDate)
        }
    }
    val sdf = SimpleDateFormat(outputFormat, Locale.getDefault())
    sdf.timeZone = TimeZone.getDefault()
    return sdf.format(createdAt)
}
