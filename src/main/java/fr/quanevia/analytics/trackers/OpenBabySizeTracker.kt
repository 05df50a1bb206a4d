/*
 * Reports that the baby size screen was opened, with its source.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class OpenBabySizeTracker(from: String) : Tracker(
    "baby size - open",
    hashMapOf("from" to from)
)
