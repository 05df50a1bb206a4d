/*
 * Reads a like on the user's own post from the Bundle. Its aggregate id depends only on the post,
 * so likes on one post group together.
 */
package fr.quanevia.push.aggregate

import android.os.Bundle
import fr.quanevia.push.Push
import fr.quanevia.push.PushAggregateDefinedIds

class LikeMyPostPush(bundle: Bundle) : Push() {

    val postId: String?
    val firstName: String?
    val picture: String?
    private val notifType: String?

    init {
        postId = bundle.getString("post_id")
        // comment_id is read but not stored.
        bundle.getString("comment_id")
        firstName = bundle.getString("like_user_first_name")
        picture = bundle.getString("like_user_picture")
        notifType = bundle.getString("notif_type")
    }

    /**
     * A null post_id throws from !!, and the Int sum wraps on overflow. For post id "42" the hash
     * is 1662, plus the offset.
     */
    override fun getAggregateId(): Int {
        // Offset the post id hash so it does not collide with other aggregate kinds
        return postId!!.hashCode() + PushAggregateDefinedIds.LIKE_OR_COMMENT_MY_POST.value
    }

    override fun getType(): String? {
        return notifType
    }
}
