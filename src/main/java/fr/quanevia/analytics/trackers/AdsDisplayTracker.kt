/*
 * Builds the "ads - display" event; a null loading time is sent as "none".
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class AdsDisplayTracker(type: String, from: String, loadingTime: Long? = null) :
    Tracker(
        "ads - display",
        hashMapOf("type" to type, "from" to from, "loading time" to (loadingTime ?: "none"))
    )
