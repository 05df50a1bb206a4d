package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.home.domain.entity.HomeItem

/**
 * Both constructors send the same event name, so feed posts and home posts are counted as one
 * event.
 */
class AnswerPostSurveyTracker: PostTrackers {
    constructor(from: String?, item: FeedItem.Post) : super(
        "answer survey",
        item,
        ChannelAmplitude.fromToAmplitudeTracking(from)
    )
    constructor(from: String?, item: HomeItem.PostItem) : super(
        "answer survey",
        item,
        ChannelAmplitude.fromToAmplitudeTracking(from)
    )
}
