package fr.quanevia.utils

import java.util.Calendar
import java.util.Date

/** This calendar set to [date] (its time zone kept), for chaining. */
fun Calendar.withDate(date: Date): Calendar = apply { time = date }

/** True when both calendars fall on the same day of the same year. */
fun Calendar.isSameDay(other: Calendar): Boolean =
    get(Calendar.YEAR) == other.get(Calendar.YEAR) && get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
