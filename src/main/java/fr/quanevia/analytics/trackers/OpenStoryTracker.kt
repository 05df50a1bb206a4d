/*
 * Tracks opening a story by its id and source, adding the tap origin only when it is given.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class OpenStoryTracker(id: String, from: String, fromTap: String? = null): Tracker("open story", hashMapOf<String, Any>("uuid" to id, "from" to from).apply {
    fromTap?.let { put("from tap", it) }
})
