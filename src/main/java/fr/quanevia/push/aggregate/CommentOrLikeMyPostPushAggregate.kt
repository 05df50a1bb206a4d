/*
 * Collapses likes and comments on the user's own post into one notification. Pushes arrive through
 * addLike and addComment, and the overrides read the two lists to build the alert, deep link,
 * icon, type and id. Comments win over likes in the alert, link, type and id. The icon falls back
 * to the first like when the first comment has no picture. Every override indexes position 0 of a
 * list, so at least one push must be added before use.
 */
package fr.quanevia.push.aggregate

import android.graphics.Bitmap
import fr.quanevia.R
import fr.quanevia.QuaneviaApplication
import fr.quanevia.extensions.views.circle
import fr.quanevia.push.PushAggregate
import fr.quanevia.utils.GeneralUtils

class CommentOrLikeMyPostPushAggregate : PushAggregate() {

    /**
     * Insertion order is kept, so index 0 is the first like added and names appear in arrival
     * order.
     */
    private val likes = ArrayList<LikeMyPostPush>()
    private val comments = ArrayList<CommentMyPostPush>()

    fun addLike(push: LikeMyPostPush) {
        likes.add(push)
    }

    fun addComment(push: CommentMyPostPush) {
        comments.add(push)
    }

    override fun getAlert(): String {
        val distinctLikesUsers = getDistinctLikesUsers()
        val distinctCommentsUsers = getDistinctCommentsUsers()
        val resources = QuaneviaApplication.getInstance().resources
        // Like-only wording is used only while no comment exists; once any comment is added, likes
        // are ignored here. Likes from Anna, Ben, Anna, Cleo and Dan give the distinct names Anna,
        // Ben, Cleo and Dan, so the last like branch gets Anna, Ben and 2. With both lists empty,
        // the else branch indexes an empty array and throws.
        return when {
            distinctLikesUsers.size == 1 && distinctCommentsUsers.isEmpty() -> resources.getString(R.string.push_like_my_post_one, distinctLikesUsers[0])
            distinctLikesUsers.size == 2 && distinctCommentsUsers.isEmpty() -> resources.getString(R.string.push_like_my_post_two, distinctLikesUsers[0], distinctLikesUsers[1])
            // The three-user string receives only the first two names.
            distinctLikesUsers.size == 3 && distinctCommentsUsers.isEmpty() -> resources.getString(R.string.push_like_my_post_three, distinctLikesUsers[0], distinctLikesUsers[1])
            distinctLikesUsers.size > 3 && distinctCommentsUsers.isEmpty() -> resources.getString(R.string.push_like_my_post_other, distinctLikesUsers[0], distinctLikesUsers[1], distinctLikesUsers.size - 2)
            distinctCommentsUsers.size == 1 -> resources.getString(R.string.push_comment_my_post_one, distinctCommentsUsers[0])
            distinctCommentsUsers.size == 2 -> resources.getString(R.string.push_comment_my_post_two, distinctCommentsUsers[0], distinctCommentsUsers[1])
            distinctCommentsUsers.size == 3 -> resources.getString(R.string.push_comment_my_post_three, distinctCommentsUsers[0], distinctCommentsUsers[1])
            else -> resources.getString(R.string.push_comment_my_post_other, distinctCommentsUsers[0], distinctCommentsUsers[1], distinctCommentsUsers.size - 2)
        }
    }

    override fun getDeepLink(): String {
        // Opens the first comment when any exists, otherwise the post of the first like.
        return if (comments.size >= 1) {
            "quanevia://post/${comments[0].postId}/comment/${comments[0].commentId}"
        } else {
            "quanevia://post/${likes[0].postId}/"
        }
    }

    override fun getType(): String? {
        return if (comments.isNotEmpty()) {
            comments[0].getType()
        } else {
            likes[0].getType()
        }
    }

    override fun getIcon(): Bitmap? {
        return if (comments.size > 0 && (comments[0].commentUserPicture ?: "").isNotEmpty()) {
            val original = GeneralUtils.getBitmapFromURL(comments[0].commentUserPicture)
            original?.let { it.circle() }
        } else if (likes.size > 0 && (likes[0].picture ?: "").isNotEmpty()) {
            val original = GeneralUtils.getBitmapFromURL(likes[0].picture)
            original?.let { it.circle() }
        } else {
            null
        }
    }

    override fun getAggregateId(): Int {
        return if (comments.isNotEmpty()) {
            comments[0].getAggregateId()
        } else {
            likes[0].getAggregateId()
        }
    }

    private fun getDistinctLikesUsers(): Array<String> {
        // toSet removes repeated first names and keeps first-seen order; a null first name throws
        // from !!.
        return likes.asSequence().map { it.firstName!! }.toSet().toTypedArray()
    }

    private fun getDistinctCommentsUsers(): Array<String> {
        return comments.asSequence().map { it.commentUserfirstName!! }.toSet().toTypedArray()
    }

    override fun getBigPicture(): Bitmap? {
        return null
    }

    override fun getTitle(): String {
        return "QuaneVia"
    }
}
