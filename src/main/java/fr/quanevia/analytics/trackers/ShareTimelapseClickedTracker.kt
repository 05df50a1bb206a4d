/*
 * Describes the analytics event for tapping share on a timelapse, carrying a single "from"
 * property.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class ShareTimelapseClickedTracker(from: String) :
    Tracker(
        "share timelapse clicked",
        hashMapOf<String, Any>("from" to from))
