package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

/**
 * Sends the "3d baby - open" event with the screen it was opened from.
 */
class CymeDorOpenTracker(from: String) : Tracker(eventName = "3d baby - open",
                                                parameters = hashMapOf("from" to from))
