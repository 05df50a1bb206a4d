/*
 * Records a tap on a pregnancy food risk and sends its name.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class TalvoLinTapFoodRiskTracker(
    name: String
) : Tracker(
    "pregnancy food - tap risk",
    hashMapOf(
        "name" to name
    ))
