/*
 * Reports the end of editing a calendar event with the type lowercased; the category key exists
 * only when a category is given, lowercased.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class FullCalendarEditEventEndTracker(type: String, category: String?) : Tracker(
    "home calendar - edit event end",
    hashMapOf<String, Any>("type" to type.lowercase()).apply {
        category?.let { put("category", it.lowercase()) }
    }
)
