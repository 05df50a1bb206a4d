/*
 * Hands the post item to PostTrackers for the full-screen video event, after converting from
 * through ChannelAmplitude.fromToAmplitudeTracking.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.content.presentation.model.PostItemUIModel

class FullScreenVideoTracker(from: String?, item: PostItemUIModel) : PostTrackers(
    eventName = "make video full screen",
    item = item,
    from = ChannelAmplitude.fromToAmplitudeTracking(from)
)
