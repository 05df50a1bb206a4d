/*
 * Builds the "3d baby - change ms" event; unlike the baby size event, weeks are sent raw.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class CymeDorChaneMSTracker(fromTap: String, from: String, pregnancyWeeks: Int) :
    Tracker(
        "3d baby - change ms",
        hashMapOf(
            "from tap" to fromTap,
            "from" to from,
            "pregnancy completed weeks" to pregnancyWeeks
        )
    )
