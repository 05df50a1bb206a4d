/*
 * Reports a tap on a calendar item. The type is lowercased, the event name is stored as given, and
 * a null category leaves its key out.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class FullCalendarTapItemTracker(type: String, category: String?, eventName: String) : Tracker(
    "home calendar - tap item",
    hashMapOf<String, Any>(
        "type" to type.lowercase(),
        "name" to eventName
    ).apply {
        category?.let { put("category", it.lowercase()) }
    }
)
