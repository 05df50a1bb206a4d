/*
 * Reads one comment-on-my-post push from a bundle and keys it by post, so in PushMgr it joins the
 * CommentOrLikeMyPostPushAggregate of that post.
 */
package fr.quanevia.push.aggregate

import android.os.Bundle

import fr.quanevia.push.Push
import fr.quanevia.push.PushAggregateDefinedIds

class CommentMyPostPush(bundle: Bundle): Push() {
    val postId: String?
    val commentId: String?
    val commentUserfirstName: String?
    val commentUserPicture: String?
    private val type: String?

    init {
        postId = bundle.getString("post_id")
        commentId = bundle.getString("comment_id")
        bundle.getString("comment_user_id")
        commentUserfirstName = bundle.getString("comment_user_first_name")
        commentUserPicture = bundle.getString("comment_user_picture")
        type = bundle.getString("notif_type")
    }

    override fun getAggregateId(): Int {
        // Requires post_id, since the !! throws without it. The key is the hash plus 4, e.g. "p"
        // gives 112 + 4 = 116.
        return postId!!.hashCode() + PushAggregateDefinedIds.LIKE_OR_COMMENT_MY_POST.value
    }

    override fun getType(): String? {
        return type
    }
}
