package fr.quanevia.utils

import java.util.Calendar

/**
 * Sets this calendar to [time] (when given, else it keeps its own time), then to the start of that
 * day (00:00:00.000 in its time zone); returns this calendar. Two calendars of the same day compare
 * equal afterwards.
 */
fun Calendar.toDayStart(time: Long?): Calendar {
    if (time != null) timeInMillis = time
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
    return this
}
