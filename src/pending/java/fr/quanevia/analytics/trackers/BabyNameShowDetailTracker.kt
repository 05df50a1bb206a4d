package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

/**
 * Records the name shown and the screen that opened its detail.
 */
class BabyNameShowDetailTracker(
    from: String,
    name: String
    ): Tracker(eventName = "baby names - show detail",
               parameters = hashMapOf("name" to name, "from" to from)
)
