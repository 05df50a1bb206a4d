/*
 * Reports that the my bump screen was opened, with its source.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class OpenMyBumpTracker(from: String) : Tracker(
    "my bump - open",
    hashMapOf(
        "from" to from
    )
)
