/*
 * Reports an opening of a comment's reaction details through PostTrackers, adding comment-level
 * parameters to the post item's.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.channels.ChannelAmplitude
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.models.Comment

class OpenCommentReactionDetailTracker(from: String?, item: FeedItem.Item, comment: Comment) : PostTrackers(
    "open reactions details",
    item,
    params = buildParams(from, comment)
) {

    companion object {
        private fun buildParams(from: String?, comment: Comment): HashMap<String, Any?> {
            val params = hashMapOf<String, Any?>()
            params["comment text"] = comment.content
            comment.userId?.let { params["comment author uuid"] = it }
            val parentId = comment.parentId
            var countLikes = 0;
            // is reply is true exactly when the comment has a parent id, which is then also
            // stored.
            params["is reply"] = parentId != null
            parentId?.let { params["reply comment id"] = it }
            // Likes are summed over all reaction types, so counts 2 and 3 give 5; a null or empty
            // list gives 0.
            comment.reactionsCount?.forEach {
                countLikes += it.count
            }
            params["comment likes"] = countLikes
            // from is converted through ChannelAmplitude only when present.
            from?.let { params["from"] = ChannelAmplitude.fromToAmplitudeTracking(it) }
            return params
        }
    }
}
