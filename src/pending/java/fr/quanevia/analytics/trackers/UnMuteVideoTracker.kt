package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.home.domain.entity.HomeItem

/**
 * Both constructors send the same event name, so feed posts and home posts count as one unmute
 * event.
 */
class UnMuteVideoTracker: PostTrackers {
    constructor(from: String?, item: FeedItem.Post) : super(
        "unmute video",
        item,
        ChannelAmplitude.fromToAmplitudeTracking(from)
    )
    constructor(from: String?, item: HomeItem.PostItem) : super(
        "unmute video",
        item,
        ChannelAmplitude.fromToAmplitudeTracking(from)
    )
}
