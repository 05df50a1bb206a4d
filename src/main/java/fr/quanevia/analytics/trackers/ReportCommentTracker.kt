/*
 * Reports a comment as a post event. PostTrackers derives the post keys from the feed item, and
 * commentParams adds keys about the comment on top of them. Any null value is removed before
 * sending.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.models.Comment

class ReportCommentTracker(item: FeedItem.Item, comment: Comment) : PostTrackers(
    eventName = "report comment",
    item = item,
    params = commentParams(comment)
) {

    companion object {
        private fun commentParams(comment: Comment): HashMap<String, Any?> {
            val params = HashMap<String, Any?>()
            params["comment text"] = comment.content
            comment.userId?.let { params["comment author uuid"] = it }
            val parentId = comment.parentId
            // is reply is true only when the comment has a parent id, and that id is then also
            // sent as reply comment id.
            params["is reply"] = parentId != null
            parentId?.let {
                params["reply comment id"] = it
            }
            // Comment likes add up every reaction count, so 2 and 3 give 5; with no reactions the
            // value is 0.
            params["comment likes"] = comment.reactionsCount?.let {
                var total = 0
                for (item in it) {
                    total += item.count
                }
                total
            } ?: 0
            return params
        }
    }
}
