package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

/**
 * Sends the "add pregnancy weight" event with one parameter, the source screen.
 */
class AddPregnancyWeight(from: String) : Tracker(
    eventName = "add pregnancy weight",
    parameters = hashMapOf("from" to from)
)
