/*
 * Converts a calendar event into the timeline item shown by the calendar screen, relative to a
 * reference date. Each event is classed as same-day, past or future against sourceDate. Each class
 * gets its own date text, and only future events get a countdown. Categories go through a private
 * one-to-one mapping to the view model's category enum.
 */
package fr.quanevia.tools.calendar.presentation

import android.content.Context
import app.calendar.CalendarItem
import app.calendar.CalendarItem.CalendarEvent.DateFormatType
import app.calendar.CalendarItem.CalendarEvent.DisplayType
import fr.quanevia.utils.isSameDay
import fr.quanevia.utils.withDate
import app.resources.ResourceIds
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Branch order matters: the same-day check comes first. An event earlier on the reference day is
 * therefore still an UpcomingEvent, with no countdown and the plain date whatever its
 * dateFormatType.
 */
fun CalendarItem.CalendarEvent.toCalendarItem(context: Context, sourceDate: Date): CalendarViewModel.TimelineItem {
    // A fresh SimpleDateFormat is created per call, since instances of that class are not safe to
    // share across threads; "MMM dd" in the default locale gives text like "Mar 05" in English.
    val dateFormat: DateFormat = SimpleDateFormat("MMM dd", Locale.getDefault())

    val currentTime = Calendar.getInstance().withDate(sourceDate)
    val eventTime = Calendar.getInstance().withDate(date)

    return when {
        currentTime.isSameDay(eventTime) -> {
            CalendarViewModel.TimelineItem.UpcomingEvent(
                id = id,
                iconUrl = iconUrl,
                name = name,
                dateInfo = dateFormat.format(date),
                countdownInfo = null,
                category = category.mapCategory(),
                articleDeepLink = "quanevia://article/$articleId",
                isGolden = displayType == DisplayType.GOLDEN,
            )
        }
        // Past events are compared as raw Date instants, not calendar days; same-day events were
        // already taken by the first branch.
        date.before(sourceDate) -> {
            CalendarViewModel.TimelineItem.PastEvent(
                id = id,
                iconUrl = iconUrl,
                name = name,
                dateInfo = if (dateFormatType == DateFormatType.FROM) {
                    // With DateFormatType.FROM the formatted date is inserted into a string
                    // resource. Past events use calendar_cellDateMobileText, while future ones use
                    // calendar_cellDateMobile.
                    context.getString(
                        ResourceIds.calendar_cellDateMobileText,
                        dateFormat.format(date)
                    )
                } else {
                    dateFormat.format(date)
                },
                category = category.mapCategory(),
                articleDeepLink = "quanevia://article/$articleId",
                isGolden = displayType == DisplayType.GOLDEN,
            )
        }
        else -> {
            // TimeUnit.DAYS.convert truncates toward zero, so a 36-hour difference counts as one
            // day and a 23-hour difference as zero.
            val daysUntil = TimeUnit.DAYS.convert(
                currentTime.timeInMillis - eventTime.timeInMillis,
                TimeUnit.MILLISECONDS
            )

            CalendarViewModel.TimelineItem.UpcomingEvent(
                id = id,
                iconUrl = iconUrl,
                name = name,
                dateInfo = if (dateFormatType == DateFormatType.FROM) {
                    context.getString(
                        ResourceIds.calendar_cellDateMobile,
                        dateFormat.format(date)
                    )
                } else {
                    dateFormat.format(date)
                },
                countdownInfo = "D$daysUntil",
                category = category.mapCategory(),
                articleDeepLink = "quanevia://article/$articleId",
                isGolden = displayType == DisplayType.GOLDEN,
            )
        }
    }
}

/**
 * Maps the event category to the category shown by the calendar screen
 */
private fun CalendarItem.CalendarEvent.Category.mapCategory() = when (this) {
    // The when is an exhaustive expression with no else branch, so a new source category stops
    // compilation until it is mapped here.
    CalendarItem.CalendarEvent.Category.MILESTONE -> CalendarViewModel.TimelineItem.EventCategory.MILESTONE
    CalendarItem.CalendarEvent.Category.TODO -> CalendarViewModel.TimelineItem.EventCategory.TODO
    CalendarItem.CalendarEvent.Category.BABY -> CalendarViewModel.TimelineItem.EventCategory.BABY
    CalendarItem.CalendarEvent.Category.MEDICAL_FOLLOWUP -> CalendarViewModel.TimelineItem.EventCategory.MEDICAL_FOLLOWUP
}
