/*
 * Records opening the following feed, always sending a from key whose value ChannelAmplitude
 * derives from the raw origin, null included.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker
import fr.quanevia.analytics.channels.ChannelAmplitude

class OpenFollowingFeedTracker(from: String?) : Tracker("open following feed",
    trackProperties = mapOf("from" to ChannelAmplitude.fromToAmplitudeTracking(from)))
