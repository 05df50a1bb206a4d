package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.models.Comment

/**
 * The reactions of a comment opened: the post's parameters and the comment's id.
 */
class OpenCommentReactionDetailTracker(channel: String?, item: FeedItem.Item, comment: Comment) : PostTrackers(
    "open comment reactions details",
    item,
    ChannelAmplitude.fromToAmplitudeTracking(channel),
    hashMapOf<String, Any?>("comment id" to comment.id)
)
