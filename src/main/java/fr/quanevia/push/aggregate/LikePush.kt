/*
 * Reads a like on a comment from the Bundle. The aggregate id is keyed on comment_id, so likes on
 * the same comment merge, and postId and commentId form the aggregate's deep link.
 */
package fr.quanevia.push.aggregate

import android.os.Bundle
import fr.quanevia.push.Push
import fr.quanevia.push.PushAggregateDefinedIds

class LikePush(bundle: Bundle) : Push() {

    val postId: String?
    val commentId: String?
    val firstName: String?
    val picture: String?
    private val notifType: String?

    init {
        postId = bundle.getString("post_id")
        commentId = bundle.getString("comment_id")
        firstName = bundle.getString("like_user_first_name")
        picture = bundle.getString("like_user_picture")
        notifType = bundle.getString("notif_type")
    }

    /**
     * A null comment_id throws from !!, and the sum wraps on Int overflow.
     */
    override fun getAggregateId(): Int {
        return commentId!!.hashCode() + PushAggregateDefinedIds.LIKE.value
    }

    override fun getType(): String? {
        return notifType
    }
}
