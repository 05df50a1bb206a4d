/*
 * Reports the end of creating a calendar event with the type lowercased; a category is added,
 * lowercased, only when it is not null.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class FullCalendarCreateEventEndTracker(type: String, category: String?) : Tracker(
    "home calendar - create event end",
    hashMapOf<String, Any>("type" to type.lowercase()).apply {
        category?.let { put("category", it.lowercase()) }
    }
)
