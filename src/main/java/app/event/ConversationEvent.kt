/*
 * Outcomes of a calendar event change; created and updated carry a possibly null entity.
 */
package app.event

import calendar.FullCalendarItemEntity

sealed class ConversationEvent {
    data class EventCreated(val event: FullCalendarItemEntity?) : ConversationEvent()

    data class EventUpdated(val event: FullCalendarItemEntity?) : ConversationEvent()

    data object EventDeleted : ConversationEvent()

}
