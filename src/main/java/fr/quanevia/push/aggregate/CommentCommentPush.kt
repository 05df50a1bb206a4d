/*
 * Reads one comment-on-comment push from a bundle into nullable fields. Its aggregate key comes
 * from the post, so replies under the same post group together.
 */
package fr.quanevia.push.aggregate

import android.os.Bundle

import fr.quanevia.push.Push
import fr.quanevia.push.PushAggregateDefinedIds

class CommentCommentPush(bundle: Bundle): Push() {
    val postId: String?
    val commentId: String?
    val commentUserId: String?
    val commentUserFirstName: String?
    val commentUserPicture: String?
    val postUserFirstName: String?
    val postUserId: String?
    private val type: String?

    init {
        postId = bundle.getString("post_id")
        commentId = bundle.getString("comment_id")
        commentUserId = bundle.getString("comment_user_id")
        commentUserFirstName = bundle.getString("comment_user_first_name")
        commentUserPicture = bundle.getString("comment_user_picture")
        postUserFirstName = bundle.getString("post_user_first_name")
        postUserId = bundle.getString("post_user_id")
        type = bundle.getString("notif_type")
    }

    override fun getAggregateId(): Int {
        // Requires post_id, since the !! throws without it. The key is the string hash plus 2,
        // e.g. "p" gives 112 + 2 = 114, and the Int sum can wrap.
        return postId!!.hashCode() + PushAggregateDefinedIds.COMMENT_COMMENT.value
    }

    override fun getType(): String? {
        return type
    }
}
