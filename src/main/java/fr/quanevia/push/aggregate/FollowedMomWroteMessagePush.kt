/*
 * Reads a followed user's new-post notification from the message Bundle into nullable fields.
 * Every instance reports the same fixed aggregate id, so all such pushes group together whatever
 * the post.
 */
package fr.quanevia.push.aggregate

import android.os.Bundle
import fr.quanevia.push.Push
import fr.quanevia.push.PushAggregateDefinedIds

class FollowedMomWroteMessagePush(bundle: Bundle) : Push() {

    val postId: String?
    val firstName: String?
    val picture: String?
    private val notifType: String?

    init {
        postId = bundle.getString("post_id")
        // user_id is read but not stored.
        bundle.getString("user_id")
        firstName = bundle.getString("user_first_name")
        picture = bundle.getString("user_picture")
        notifType = bundle.getString("notif_type")
    }

    override fun getAggregateId(): Int {
        return PushAggregateDefinedIds.FOLLOWED_MOM_WROTE_MESSAGE.value
    }

    override fun getType(): String? {
        return notifType
    }
}
