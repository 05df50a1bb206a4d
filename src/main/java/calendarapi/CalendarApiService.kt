package calendarapi

import fr.quanevia.tools.calendar.data.model.CalendarDataModel
import retrofit2.http.GET

/** The events of the signed-in member's pregnancy calendar (calendar2.CalendarRepositoryImpl). */
interface CalendarApiService {
    @GET("me/calendar_events")
    suspend fun fetchCalendarEvents(): CalendarDataModel
}
