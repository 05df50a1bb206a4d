/*
 * Tracks opening the pregnancy to-do list, with its source and an optional tap origin.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class OpenPregnancyTodoListTracker(from: String, fromTap: String?): Tracker("pregnancy todo - open", hashMapOf<String, Any>("from" to from).apply {
    fromTap?.let { put("from tap", it) }
})
