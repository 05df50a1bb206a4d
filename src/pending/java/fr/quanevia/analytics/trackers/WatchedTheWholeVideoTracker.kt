package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.home.domain.entity.HomeItem

/**
 * Both constructors send the same event name, so full watches from the feed and from home are
 * counted together.
 */
class WatchedTheWholeVideoTracker: PostTrackers {
    constructor(from: String?, item: FeedItem.Post) : super(
        "watched the whole video",
        item,
        ChannelAmplitude.fromToAmplitudeTracking(from)
    )
    constructor(from: String?, item: HomeItem.PostItem) : super(
        "watched the whole video",
        item,
        ChannelAmplitude.fromToAmplitudeTracking(from)
    )
}
