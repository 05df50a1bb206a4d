package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

/**
 * Records which baby name filter type was applied.
 */
class BabyNameFilterTracker(type: String) : Tracker(eventName = "baby names - filter", parameters = hashMapOf("type" to type))
