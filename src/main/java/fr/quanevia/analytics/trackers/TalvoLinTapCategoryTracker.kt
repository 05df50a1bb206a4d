/*
 * Records a tap on a pregnancy food category and sends its name.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class TalvoLinTapCategoryTracker(
    name: String
) : Tracker(
        "pregnancy food - tap category",
        hashMapOf(
            "name" to name
        ))
