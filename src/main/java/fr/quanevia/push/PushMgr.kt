/*
 * Keeps the notification groups in memory, keyed by aggregate id. add reads notif_type from an
 * incoming bundle, builds the matching push, creates the aggregate for its id on first use and
 * appends the push. id computes the same key without storing anything. getAggregation looks a
 * group up, removePushAggregate drops one, and clearAll cancels every notification of the app and
 * empties the map.
 */
package fr.quanevia.push

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle

import fr.quanevia.QuaneviaApplication
import fr.quanevia.push.aggregate.CommentCommentPush
import fr.quanevia.push.aggregate.CommentCommentPushAggregate
import fr.quanevia.push.aggregate.CommentMyPostPush
import fr.quanevia.push.aggregate.CommentOrLikeMyPostPushAggregate
import fr.quanevia.push.aggregate.FollowedMomWroteMessagePush
import fr.quanevia.push.aggregate.FollowedMomWroteMessagePushAggregate
import fr.quanevia.push.aggregate.LikeMyPostPush
import fr.quanevia.push.aggregate.LikePush
import fr.quanevia.push.aggregate.LikePushAggregate
import fr.quanevia.push.aggregate.MessagePush
import fr.quanevia.push.aggregate.MessagePushAggregate

/**
 * PushMgr tells the id of the push or the aggregation id computed from it
 */
class PushMgr {
    /**
     * Both like_post and comment_post entries are CommentOrLikeMyPostPushAggregate instances, each
     * accepting either kind through addLike or addComment.
     */
    private var aggregates = HashMap<Int, PushAggregate>()

    /**
     * Returns the key that add would use for this bundle without touching the map, or 0 for a
     * missing or unhandled notif_type.
     */
    fun id(bundle : Bundle) : Int {
        when {
            // A fixed id of 1, so every followed-mom push shares one group whatever its content.
            bundle.get("notif_type")       == "followed_mom_wrote_message" ->   return PushAggregateDefinedIds.FOLLOWED_MOM_WROTE_MESSAGE.value
            bundle.get("notif_type")       == "comment_comment" ->              return CommentCommentPush(bundle).getAggregateId()
            bundle.get("notif_type")       == "like" ->                         return LikePush(bundle).getAggregateId()
            bundle.get("notif_type")       == "like_post" ->                    return LikeMyPostPush(bundle).getAggregateId()
            bundle.get("notif_type")       == "comment_post" ->                 return CommentMyPostPush(bundle).getAggregateId()
            bundle.get("notif_type")       == "new_message" ->                  return MessagePush(bundle).getAggregateId()
        }
        return 0
    }

    /**
     * Returns the id the push was filed under, or 0 without storing anything when notif_type is
     * not one of the six handled values.
     */
    fun add(bundle : Bundle) : Int {
        var id: Int
        when {
            bundle.get("notif_type")    == "followed_mom_wrote_message" -> {
                id = PushAggregateDefinedIds.FOLLOWED_MOM_WROTE_MESSAGE.value

                // Created lazily, so a second followed-mom push appends to the aggregate created
                // by the first.
                if (aggregates[id] == null)
                    aggregates[id] = FollowedMomWroteMessagePushAggregate()

                (aggregates[id] as FollowedMomWroteMessagePushAggregate).add(FollowedMomWroteMessagePush(bundle))

                return PushAggregateDefinedIds.FOLLOWED_MOM_WROTE_MESSAGE.value
            }
            bundle.get("notif_type")    == "comment_comment" -> {
                // The push is built once and used both for the key and for the add. For example,
                // post_id "p" gives 112 + 2 = 114.
                val push = CommentCommentPush(bundle)
                id = push.getAggregateId()

                if (aggregates[id] == null)
                    aggregates[id] = CommentCommentPushAggregate()

                (aggregates[id]!! as CommentCommentPushAggregate).add(push)

                return push.getAggregateId()
            }
            bundle.get("notif_type")    == "like" -> {
                val push = LikePush(bundle)
                id = push.getAggregateId()

                if (aggregates[id] == null)
                    aggregates[id] = LikePushAggregate()

                (aggregates[id]!! as LikePushAggregate).add(push)

                return push.getAggregateId()
            }
            bundle.get("notif_type")    == "like_post" -> {
                val push = LikeMyPostPush(bundle)
                id = push.getAggregateId()

                // Whichever of like_post or comment_post arrives first for an id creates the
                // shared aggregate.
                if (aggregates[id] == null)
                    aggregates[id] = CommentOrLikeMyPostPushAggregate()
                (aggregates[id]!! as CommentOrLikeMyPostPushAggregate).addLike(push)
                return push.getAggregateId()
            }
            bundle.get("notif_type")    == "comment_post" -> {
                val push = CommentMyPostPush(bundle)
                id = push.getAggregateId()

                if (aggregates[id] == null)
                    aggregates[id] = CommentOrLikeMyPostPushAggregate()

                (aggregates[id]!! as CommentOrLikeMyPostPushAggregate).addComment(push)
                return push.getAggregateId()
            }
            bundle.get("notif_type")    == "new_message" -> {
                val push = MessagePush(bundle)
                id = push.getAggregateId()

                if (aggregates[id] == null)
                    aggregates[id] = MessagePushAggregate()

                (aggregates[id]!! as MessagePushAggregate).add(push)

                return push.getAggregateId()
            }
        }
        return 0
    }

    /**
     * The next push with this id starts a new aggregate; notifications already shown stay.
     */
    fun removePushAggregate(id : Int) {
        aggregates.remove(id)
    }

    private fun clearNotifications() {
        // Cancels every notification posted by the application, not only the aggregated ones.
        val notificationManager = QuaneviaApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancelAll()
    }

    fun clearAll() {
        clearNotifications()
        aggregates.clear()
    }

    /**
     * The id must come from add and must not have been removed or cleared since; otherwise the !!
     * throws.
     */
    fun getAggregation(id : Int) : PushAggregate { return aggregates[id]!! }
}
