/*
 * Builds the "create comment in post" event through PostTrackers, adding the comment's details.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.models.Comment

class CreateCommentInPostTracker(item: FeedItem.Item, comment: Comment) : PostTrackers(eventName = "create comment in post", item = item, params = hashMapOf<String, Any?>().apply {
    put("comment text", comment.content)
    comment.userId?.let { put("comment author uuid", it) }
    /**
     * A comment counts as a reply when it has a parent id, which is also sent.
     */
    val commentId = comment.parentId
    put("is reply", comment.parentId != null)
    commentId?.let { put("reply comment id", it) }
})
