package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.common.domain.model.FeedItem

/**
 * One event name for all posts: feed posts and home posts are counted as one
 * event.
 */
class AnswerPostSurveyTracker(from: String?, item: FeedItem.Item) : PostTrackers(
        "answer survey",
        item,
        ChannelAmplitude.fromToAmplitudeTracking(from)
)
