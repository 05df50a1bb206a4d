package calendardomain

import app.calendar.CalendarItem

/** The events of the pregnancy calendar of the signed-in user (calendar2.CalendarRepositoryImpl reads them from the calendar API). */
interface CalendarRepository {
    suspend fun getCalendarEvents(): List<CalendarItem.CalendarEvent>
}
