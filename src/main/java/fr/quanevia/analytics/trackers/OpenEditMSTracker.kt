/*
 * Reports an "edit ms - open" event with source and tapped element.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class OpenEditMSTracker(from: String, fromTap: String): Tracker(
    "edit ms - open",
    hashMapOf(
        "from" to from,
        "from tap" to fromTap
    )
)
