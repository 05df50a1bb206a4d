/*
 * Reports a reaction on a comment, giving PostTrackers the post item and a map built from the
 * comment, the reaction and the source. The source goes only into the map, and only when it is not
 * null.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.design.molecules.post.model.ReactionType
import fr.quanevia.models.Comment
import fr.quanevia.models.items.toReaction

class LikeCommentTracker(
    from: String?,
    item: FeedItem.Item,
    comment: Comment,
    reaction: ReactionType
) : PostTrackers(
    eventName = "like comment",
    item = item,
    params = buildMap(from, comment, reaction)
) {

    companion object {
        private fun buildMap(
            from: String?,
            comment: Comment,
            reaction: ReactionType
        ): HashMap<String, Any?> {
            val map = hashMapOf<String, Any?>(
                "comment text" to comment.content,
            )

            comment.userId?.let { map["comment author uuid"] = it }
            // A parent id marks a reply and is stored as the reply id. Without one, is reply is
            // false and there is no reply id key.
            comment.parentId?.let {
                map["is reply"] = true
                map["reply comment id"] = it
            } ?: run { map["is reply"] = false }

            // Adds up the counts of all reaction kinds: counts of 2 and 3 give 5, and a null list
            // gives 0.
            val commentLikes = comment.reactionsCount?.sumOf { it.count } ?: 0
            map["comment likes"] = commentLikes

            map["type"] = reaction.toReaction().name.lowercase()

            from?.let { map["from"] = ChannelAmplitude.fromToAmplitudeTracking(from) }
            return map
        }
    }
}
