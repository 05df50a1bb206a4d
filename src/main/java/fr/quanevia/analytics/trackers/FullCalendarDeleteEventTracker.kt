/*
 * Reports deleting a calendar event with the type lowercased; a null category leaves the category
 * key out instead of storing null.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class FullCalendarDeleteEventTracker(type: String, category: String?) : Tracker(
    "home calendar - delete event",
    hashMapOf<String, Any>("type" to type.lowercase()).apply {
        category?.let { put("category", it.lowercase()) }
    }
)
