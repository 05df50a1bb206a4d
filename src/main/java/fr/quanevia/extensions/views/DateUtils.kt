/*
 * Turns timestamps into display strings for events, chat announcements, messages, plain dates and
 * a week count. Most functions compare the target with the current Calendar by year and
 * day-of-year. They then pick a pattern, usually a string resource read through the application
 * instance, and format it with SimpleDateFormat in the default locale. Long receivers are in
 * seconds for the announcement, event and SA functions, which multiply by 1000, and in
 * milliseconds for the others. No state is shared; each call reads the clock itself.
 */
package fr.quanevia.extensions.views

import fr.quanevia.R
import fr.quanevia.QuaneviaApplication
import fr.quanevia.utils.Constants
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Today, tomorrow and this-week formats require the same year; dates in other years otherwise get
 * the short format.
 */
fun Date.formatPrettyEventLong(): String {
    val now: Calendar = Calendar.getInstance()
    val date: Calendar = Calendar.getInstance()
    date.time = this

    // This day-of-year test ignores the year and runs first, so any smaller day number, in any
    // year, selects the short format.
    val format = if(date.get(Calendar.DAY_OF_YEAR) < now.get(Calendar.DAY_OF_YEAR))
        QuaneviaApplication.getInstance().resources.getString(R.string.event_date_format_short)
    else if(date.get(Calendar.YEAR) == now.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
        QuaneviaApplication.getInstance().resources.getString(R.string.event_date_format_today)
    } else if(date.get(Calendar.YEAR) == now.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) - 1 == now.get(Calendar.DAY_OF_YEAR)) {
        QuaneviaApplication.getInstance().resources.getString(R.string.event_date_format_tomorrow)
    } else if(date.get(Calendar.YEAR) == now.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) - 7 <= now.get(Calendar.DAY_OF_YEAR)) {
        QuaneviaApplication.getInstance().resources.getString(R.string.event_date_format_this_week)
    } else {
        QuaneviaApplication.getInstance().resources.getString(R.string.event_date_format_short)
    }

    return SimpleDateFormat(format, Locale.getDefault()).format(this).capitalize()
}

fun Long.toLiveChatAnnouncement(): String {
    val now: Calendar = Calendar.getInstance()
    val date: Calendar = Calendar.getInstance()
    // The receiver is in seconds; multiplying by 1000 gives the milliseconds that Calendar and
    // SimpleDateFormat expect.
    date.timeInMillis = this * 1000

    // Any moment already past returns the capitalized now string, so the branches below only see
    // present or future times.
    if(date.timeInMillis < now.timeInMillis) return QuaneviaApplication.getInstance().resources.getString(R.string.now).capitalize()

    // The day checks follow formatPrettyEventLong, but with no past-day branch. Other years, and
    // days more than seven ahead, use date_the_day_at_hour_min.
    val format = when {
        date.get(Calendar.YEAR) == now.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) -> QuaneviaApplication.getInstance().resources.getString(R.string.event_date_format_today)
        date.get(Calendar.YEAR) == now.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) - 1 == now.get(Calendar.DAY_OF_YEAR) -> QuaneviaApplication.getInstance().resources.getString(R.string.event_date_format_tomorrow)
        date.get(Calendar.YEAR) == now.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) - 7 <= now.get(Calendar.DAY_OF_YEAR) -> QuaneviaApplication.getInstance().resources.getString(R.string.event_date_format_this_week)
        else -> QuaneviaApplication.getInstance().resources.getString(R.string.date_the_day_at_hour_min)
    }

    // A Long passed to format is read as epoch milliseconds.
    return SimpleDateFormat(format, Locale.getDefault()).format(this * 1000).capitalize()
}

fun Long.toLiveChatAnnouncementBookmark(): String {
    val now: Calendar = Calendar.getInstance()
    val date: Calendar = Calendar.getInstance()
    date.timeInMillis = this * 1000

    val format = when {
        // Yesterday must be tested before the earlier-day branch, which would also match it. Days
        // are compared within one year only, so 31 December seen on 1 January falls to the else
        // branch.
        date.get(Calendar.YEAR) == now.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) + 1 == now.get(Calendar.DAY_OF_YEAR) -> QuaneviaApplication.getInstance().resources.getString(R.string.event_date_format_yesterday)
        date.get(Calendar.YEAR) == now.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) < now.get(Calendar.DAY_OF_YEAR) -> "dd MMM"
        date.get(Calendar.YEAR) == now.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) -> QuaneviaApplication.getInstance().resources.getString(R.string.event_date_format_today)
        date.get(Calendar.YEAR) == now.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) - 1 == now.get(Calendar.DAY_OF_YEAR) -> QuaneviaApplication.getInstance().resources.getString(R.string.event_date_format_tomorrow)
        date.get(Calendar.YEAR) == now.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) - 7 <= now.get(Calendar.DAY_OF_YEAR) -> QuaneviaApplication.getInstance().resources.getString(R.string.event_date_format_this_week)
        else -> QuaneviaApplication.getInstance().resources.getString(R.string.date_the_day_at_hour_min)
    }

    return SimpleDateFormat(format, Locale.getDefault()).format(this * 1000).capitalize()
}

fun Long.toEventDate() : String {
    val now: Calendar = Calendar.getInstance()
    val date: Calendar = Calendar.getInstance()
    date.timeInMillis = this * 1000   // Multiply by thousand to allow long in seconds

    // Past days of this year other than yesterday get date_the_day_at_hour_min. In the fallback
    // pattern 'h' is quoted text, so 14:05 on 3 March prints as "3 March, 14h05" in an English
    // locale.
    val format = when {
        date.get(Calendar.YEAR) == now.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) + 1 == now.get(Calendar.DAY_OF_YEAR) -> QuaneviaApplication.getInstance().resources.getString(R.string.event_date_format_yesterday)
        date.get(Calendar.YEAR) == now.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) < now.get(Calendar.DAY_OF_YEAR) -> QuaneviaApplication.getInstance().resources.getString(R.string.date_the_day_at_hour_min)
        date.get(Calendar.YEAR) == now.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) -> QuaneviaApplication.getInstance().resources.getString(R.string.event_date_format_today)
        date.get(Calendar.YEAR) == now.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) - 1 == now.get(Calendar.DAY_OF_YEAR) -> QuaneviaApplication.getInstance().resources.getString(R.string.event_date_format_tomorrow)
        date.get(Calendar.YEAR) == now.get(Calendar.YEAR) && date.get(Calendar.DAY_OF_YEAR) - 7 <= now.get(Calendar.DAY_OF_YEAR) -> QuaneviaApplication.getInstance().resources.getString(R.string.event_date_format_this_week)
        else -> "d MMMM, H'h'mm"
    }

    return SimpleDateFormat(format, Locale.getDefault()).format(this * 1000).capitalize()
}

/**
 * The receiver is already epoch milliseconds, unlike the announcement functions.
 */
fun Long.toMessageTimestamp(): String {
    val now = Calendar.getInstance().time
    val cal = Calendar.getInstance()
    cal.timeInMillis = this
    val messageTime = cal.time

    // A future timestamp gives a negative diff, which also passes the under-a-minute test below
    // and returns now.
    val diff = now.time - messageTime.time
    // convert truncates, so a diff of 30 hours gives a dayCount of 1.
    val dayCount = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)


    // Less than a minute ago returns now; the rest of the last 24 hours gets "HH:mm" below.
    if (TimeUnit.MINUTES.convert(diff, TimeUnit.MILLISECONDS) < 1) return QuaneviaApplication.getInstance().resources.getString(R.string.now)

    val format = when {

        dayCount < 1 -> "HH:mm"
        // This covers dayCount 1 to 7, from 24 hours up to just under 8 days.
        dayCount < 8 -> QuaneviaApplication.getInstance().resources.getString(R.string.message_last_week)
        // Older messages from the current month and year use the month pattern; all others use the
        // year pattern.
        cal.get(Calendar.MONTH) == Calendar.getInstance().get(Calendar.MONTH) && cal.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) -> QuaneviaApplication.getInstance().resources.getString(R.string.message_last_month)
        else -> QuaneviaApplication.getInstance().resources.getString(R.string.message_last_year)
    }

    return SimpleDateFormat(format, Locale.getDefault()).format(this)
}

fun Date.formatAsEventShortBullet(): String {
    val format = QuaneviaApplication.getInstance().resources.getString(R.string.event_date_format_short_bullet)
    return SimpleDateFormat(format, Locale.getDefault()).format(this).capitalize()
}

/**
 * These formatters read the Long as epoch milliseconds in the default time zone.
 */
fun Long.formatToDate(): String {
    return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(this)
}

fun Long.formatAmplitudeToDate(): String {
    return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(this)
}

fun Long.formatAmplitudeToDateMonth(): String {
    return SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(this)
}

fun Long.formatAmplitudeToDateWeeks(): String {
    // Here ww is the week of the year under the default locale's week rules.
    return SimpleDateFormat("yyyy-ww", Locale.getDefault()).format(this)
}

fun Long.formatToCreateEventDate(): String {
    return SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(this)
}

fun Long.formatToCreateEventHour(): String {
    return SimpleDateFormat("HH:mm", Locale.getDefault()).format(this)
}

fun Long.formatAsBirthDate(): String {
    return SimpleDateFormat("d MMMM yyyy", Locale.getDefault()).format(this)
}

fun Long.toSA(): String {
    val now = Calendar.getInstance()
    val birthdate = Calendar.getInstance()
    birthdate.timeInMillis = this * 1000 //Birthdate already set in second

    // Returns an empty string unless birthdate is more than one week ahead of now.
    if ((now.timeInMillis + Constants.WEEK_MS) > birthdate.timeInMillis) return ""

    // Here now − birthdate is negative, and Long division truncates toward zero. A birthdate 10
    // weeks ahead gives (AMENORRHEA_MS − 10 weeks) / WEEK_MS whole weeks.
    return ((((now.timeInMillis - birthdate.timeInMillis) + Constants.AMENORRHEA_MS) / Constants.WEEK_MS).toString() + " SA")
}
