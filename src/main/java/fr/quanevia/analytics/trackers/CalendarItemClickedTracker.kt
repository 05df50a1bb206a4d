/*
 * Builds the "calendar - tap item" event for a tapped timeline item, sending its id, title and
 * origin, and turning its event category into a fixed lowercase label. The `when` is an
 * expression, so it must cover every category; a new category needs a label here before the code
 * compiles.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker
import fr.quanevia.tools.calendar.presentation.CalendarViewModel.TimelineItem

class CalendarItemClickedTracker(
    id: String,
    from: String,
    title: String,
    category: TimelineItem.EventCategory?
): Tracker("calendar - tap item",
                                                                hashMapOf("from" to from,
                                                                                       "item id" to id,
                                                                                       "item title" to title,
                                                                                       "item" to when (category) {
                                                                                           /**
                                                                                            * A missing category is sent as "unknown" rather
                                                                                            * than left out, so the "item" key is always
                                                                                            * present.
                                                                                            */
                                                                                           null -> "unknown"
                                                                                           TimelineItem.EventCategory.MILESTONE -> "milestone"
                                                                                           TimelineItem.EventCategory.TODO -> "todo"
                                                                                           TimelineItem.EventCategory.BABY -> "baby"
                                                                                           /**
                                                                                            * The label differs from the enum name:
                                                                                            * MEDICAL_FOLLOWUP is sent as "medical_follow_up",
                                                                                            * and only the label reaches the event.
                                                                                            */
                                                                                           TimelineItem.EventCategory.MEDICAL_FOLLOWUP -> "medical_follow_up"
                                                                                       }))
