/*
 * Records a reply posted from the feed, with from mapped through ChannelAmplitude and comment text
 * added only when it is non-null.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.common.domain.model.FeedItem

class ReplyInFeedTracker(from: String?, item: FeedItem.Item, commentText: String?)
    : PostTrackers(
    "reply post in feed",
    item,
    ChannelAmplitude.fromToAmplitudeTracking(from),
    commentText?.let { hashMapOf("comment text" to commentText) } ?: hashMapOf())
