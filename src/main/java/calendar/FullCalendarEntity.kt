package calendar

/** The events of a full-calendar tab under their day, as the server groups them (`FullCalendarResponse.data`). */
typealias FullCalendarEntity = Map<String, List<FullCalendarItemEntity>>
