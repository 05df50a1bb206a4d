/*
 * Records a reply click in an expanded post, taking the same arguments as the feed reply, and
 * sends no comment text key when the text is null.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.common.domain.model.FeedItem

class ReplyInPostExpandedClickTracker(from: String?, item: FeedItem.Item, commentText: String?)
    : PostTrackers(
    "reply in post expanded click",
    item,
    ChannelAmplitude.fromToAmplitudeTracking(from),
    commentText?.let { hashMapOf("comment text" to commentText) } ?: hashMapOf())
