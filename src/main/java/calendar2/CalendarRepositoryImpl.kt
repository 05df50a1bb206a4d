/*
 * Serves calendar events by fetching them from the API service and keeping each record whose
 * toEntity conversion is not null.
 */
package calendar2

import app.calendar.CalendarItem
import calendarapi.CalendarApiService
import calendardomain.CalendarRepository

class CalendarRepositoryImpl(
    private val service: CalendarApiService
) : CalendarRepository {

    override suspend fun getCalendarEvents(): List<CalendarItem.CalendarEvent> {
        return service.fetchCalendarEvents().data.mapNotNull { it.toEntity() }
    }
}
