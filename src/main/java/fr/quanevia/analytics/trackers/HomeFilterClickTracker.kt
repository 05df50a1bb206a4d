/*
 * Builds the open-home-tab event, storing tab, type and from unchanged under keys of the same
 * names.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class HomeFilterClickTracker(tab: String, type: String, from: String) : Tracker(
    "open home tab",
    hashMapOf<String, Any?>(
        "tab" to tab,
        "type" to type,
        "from" to from,
    )
)
