/*
 * Groups likes on one comment into a single notification. Every override except getAlert reads the
 * first added push, so at least one must be added before use.
 */
package fr.quanevia.push.aggregate

import android.graphics.Bitmap
import fr.quanevia.R
import fr.quanevia.QuaneviaApplication
import fr.quanevia.extensions.views.circle
import fr.quanevia.push.PushAggregate
import fr.quanevia.utils.GeneralUtils

class LikePushAggregate : PushAggregate() {

    private val pushes = ArrayList<LikePush>()

    fun add(push: LikePush) {
        pushes.add(push)
    }

    override fun getAlert(): String {
        val distinctUsers = getDistinctUsers()
        val resources = QuaneviaApplication.getInstance().resources
        // Distinct first names in arrival order pick the branch: Anna, Ben, Anna, Cleo and Dan
        // give Anna, Ben and 2 for the last one. The three-user string gets only two names, and an
        // empty list throws in the else branch.
        return when {
            distinctUsers.size == 1 -> resources.getString(R.string.push_like_one, distinctUsers[0])
            distinctUsers.size == 2 -> resources.getString(R.string.push_like_two, distinctUsers[0], distinctUsers[1])
            distinctUsers.size == 3 -> resources.getString(R.string.push_like_three, distinctUsers[0], distinctUsers[1])
            else -> resources.getString(R.string.push_like_other, distinctUsers[0], distinctUsers[1], distinctUsers.size - 2)
        }
    }

    override fun getDeepLink(): String {
        // Opens the comment taken from the first like added.
        return "quanevia://post/${pushes[0].postId}/comment/${pushes[0].commentId}"
    }

    override fun getType(): String? {
        return pushes[0].getType()
    }

    override fun getIcon(): Bitmap? {
        val original = GeneralUtils.getBitmapFromURL(pushes[0].picture)
        return original?.let { it.circle() }
    }

    override fun getAggregateId(): Int {
        return pushes[0].getAggregateId()
    }

    private fun getDistinctUsers(): Array<String> {
        // A null first name throws from !!; repeated names collapse while first-seen order is
        // kept.
        return pushes.asSequence().map { it.firstName!! }.toSet().toTypedArray()
    }

    override fun getBigPicture(): Bitmap? {
        return null
    }

    override fun getTitle(): String {
        return "QuaneVia"
    }
}
