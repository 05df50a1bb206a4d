/*
 * Groups the comment-on-comment pushes of one post and turns them into notification content: an
 * alert naming the distinct commenters, a deep link to the comment or to the post, and the first
 * commenter's picture cropped to a circle. All getters except getTitle, getBigPicture and
 * getDeepLink read the first push, so one push must be added first.
 */
package fr.quanevia.push.aggregate

import android.graphics.Bitmap

import fr.quanevia.R
import fr.quanevia.QuaneviaApplication
import fr.quanevia.extensions.views.circle
import fr.quanevia.push.PushAggregate
import fr.quanevia.utils.GeneralUtils

/**
 * CommentCommentPushAggregate manages the comment-on-comment pushes of a post
 */
class CommentCommentPushAggregate : PushAggregate() {
    /**
     * Kept in arrival order; pushes[0] supplies the post owner, icon, type and id.
     */
    private val pushes = ArrayList<CommentCommentPush>()

    fun add(push : CommentCommentPush) { pushes.add(push) }

    override fun getAlert(): String {
        val authors = this.getDistinctUsers()
        var alert : String
        val res = QuaneviaApplication.getInstance().getResources()

        // A single distinct author who owns the post gets the "hers" string; only the first push
        // is checked.
        if (authors.size == 1 && pushes[0].commentUserId == pushes[0].postUserId) {
            alert = res.getString(R.string.push_comment_comment_hers, authors[0])
        }
        else if (authors.size == 1 && pushes[0].commentUserId != pushes[0].postUserId) {
            alert = res.getString(R.string.push_comment_comment_one, authors[0], pushes[0].postUserFirstName)
        }
        else if (authors.size == 2) {
            alert = res.getString(R.string.push_comment_comment_two, authors[0], authors[1], pushes[0].postUserFirstName)
        }
        else if (authors.size == 3) {
            alert = res.getString(R.string.push_comment_comment_three, authors[0], authors[1], pushes[0].postUserFirstName)
        }
        else {
            // Four or more authors show two names plus a count, e.g. 5 authors gives 5 - 2 = 3.
            alert = res.getString(R.string.push_comment_comment_other, authors[0], authors[1], authors.size - 2, pushes[0].postUserFirstName)
        }
        return alert
    }

    override fun getDeepLink(): String {
        if (pushes.size == 1) {
            return "quanevia://post/" + pushes[0].postId + "/comment/" + pushes[0].commentId
        }
        else if (pushes.size > 1) {
            return "quanevia://post/" + pushes[0].postId
        }
        // Reached only with no pushes; getIntent then starts RootActivity without a UrlScheme.
        return ""
    }

    override fun getIcon(): Bitmap? {
        val icon = GeneralUtils.getBitmapFromURL(pushes[0].commentUserPicture)
        // A null bitmap is returned as is, without the circle crop.
        if (icon != null)
            return icon.circle()
        return icon
    }

    override fun getBigPicture(): Bitmap? {
        return null
    }

    override fun getTitle(): String {
        return "QuaneVia"
    }

    override fun getType(): String? {
        return pushes[0].getType()
    }

    override fun getAggregateId(): Int {
        return pushes[0].getAggregateId()
    }

    private fun getDistinctUsers(): Array<String> {
        // Distinctness is by first name, in order of first appearance, because mutableSetOf keeps
        // insertion order. The !! throws for a push without comment_user_first_name.
        val distinctSet = pushes
                .mapTo(mutableSetOf<String>()) { it.commentUserFirstName!! }
        return distinctSet.toTypedArray()
    }
}
