/*
 * Records a "mute video" event through PostTrackers for three item kinds: feed items, post UI
 * models and advertising video UI models. Each constructor converts the raw from value with
 * ChannelAmplitude.fromToAmplitudeTracking before passing it on, so callers supply the unconverted
 * source.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.content.presentation.model.AdvertisingVideoItemUiModel
import fr.quanevia.content.presentation.model.PostItemUIModel

class MuteVideoTracker : PostTrackers {
    constructor(
        from: String?,
        item: FeedItem.Item
    ) : super("mute video", item, ChannelAmplitude.fromToAmplitudeTracking(from))

    constructor(
        from: String?,
        item: PostItemUIModel
    ) : super("mute video", item, ChannelAmplitude.fromToAmplitudeTracking(from))

    constructor(
        from: String?,
        item: AdvertisingVideoItemUiModel
    ) : super("mute video", item, ChannelAmplitude.fromToAmplitudeTracking(from))
}
