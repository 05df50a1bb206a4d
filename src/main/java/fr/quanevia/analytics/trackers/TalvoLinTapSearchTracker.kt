/*
 * Records a tap on the pregnancy food search with its from tap value.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class TalvoLinTapSearchTracker(
    fromTap: String
) : Tracker(
        "pregnancy food - tap search",
        hashMapOf(
            "from tap" to fromTap
        ))
