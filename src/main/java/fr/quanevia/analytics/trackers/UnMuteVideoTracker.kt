package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.common.domain.model.FeedItem

/**
 * One event name for all posts: feed posts and home posts count as one unmute
 * event.
 */
class UnMuteVideoTracker(from: String?, item: FeedItem.Item) : PostTrackers(
        "unmute video",
        item,
        ChannelAmplitude.fromToAmplitudeTracking(from)
)
