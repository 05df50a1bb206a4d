/*
 * Records a tap on a see more control, with its origin.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class SeeMoreClickTracker(from: String) : Tracker(
    "seemore - tap",
    hashMapOf(
        "from" to from
    ))
