/*
 * Records an "add pregnancy weight" analytics event carrying where it came from.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class AddPregnancyWeight(from: String) : Tracker(
    "add pregnancy weight",
    hashMapOf("from" to from)
)
