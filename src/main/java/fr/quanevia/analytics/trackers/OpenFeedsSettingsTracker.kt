/*
 * Reports a feeds settings opening; from is converted through
 * ChannelAmplitude.fromToAmplitudeTracking while from tap is stored as given.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker
import fr.quanevia.analytics.channels.ChannelAmplitude

class OpenFeedsSettingsTracker(from: String, fromTap: String) : Tracker(
    "open feeds settings",
    hashMapOf(
        "from" to ChannelAmplitude.fromToAmplitudeTracking(from),
        "from tap" to fromTap
    )
)
