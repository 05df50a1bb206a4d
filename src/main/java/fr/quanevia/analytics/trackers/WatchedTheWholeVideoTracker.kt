package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.common.domain.model.FeedItem

/**
 * One event name for all posts: full watches from the feed and from home are
 * counted together.
 */
class WatchedTheWholeVideoTracker(from: String?, item: FeedItem.Item) : PostTrackers(
        "watched the whole video",
        item,
        ChannelAmplitude.fromToAmplitudeTracking(from)
)
