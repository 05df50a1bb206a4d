/*
 * Records a tap on a pregnancy food item and sends its name.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class TalvoLinTapFoodTracker(
    name: String
) : Tracker(
        "pregnancy food - tap food",
        hashMapOf(
            "name" to name
        ))
