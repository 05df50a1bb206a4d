package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.design.molecules.post.model.ReactionType
import fr.quanevia.models.Comment
import fr.quanevia.models.items.toReaction

/**
 * A reaction put on a comment: the post's parameters, the reaction picked and the comment's id and author.
 */
class LikeCommentTracker(
    from: String?,
    item: FeedItem.Item,
    comment: Comment,
    reaction: ReactionType
) : PostTrackers(
    eventName = "like comment",
    item = item,
    from = ChannelAmplitude.fromToAmplitudeTracking(from),
    params = hashMapOf<String, Any?>(
        "type" to reaction.toReaction().name.lowercase(),
        "comment id" to comment.id,
        "comment author uuid" to comment.userId
    )
)
