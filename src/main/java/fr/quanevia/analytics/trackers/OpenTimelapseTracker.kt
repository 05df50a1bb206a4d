/*
 * Tracks opening a timelapse; a zero-based position is sent one-based, so 2 becomes 3.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class OpenTimelapseTracker(from: String, position: Int?) : Tracker("open timelapse", hashMapOf<String, Any>("from" to from).apply {
    position?.let { put("position", position + 1) }
})
