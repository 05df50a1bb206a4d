package domain

import calendar.FullCalendarEntity
import calendar.FullCalendarItemEntity
import fr.quanevia.fullcalendar.domain.entity.FullCalendarTabsEntity

/**
 * The full calendar's events on the server: its tabs, the events of a tab, saving (creating or
 * updating) and deleting an event.
 */
interface CalendarDataSource {
    suspend fun getTabs(): FullCalendarTabsEntity
    suspend fun getCalendar(id: String): FullCalendarEntity
    suspend fun saveItem(item: FullCalendarItemEntity): FullCalendarItemEntity
    suspend fun deleteItem(item: FullCalendarItemEntity)
}
