/*
 * Merges notifications about followed users' new posts into one. add collects pushes in order, and
 * getAlert names the distinct authors. getDeepLink and getIntent choose between one post and the
 * followings feed by push count. The other overrides read the first push, so at least one must be
 * added first.
 */
package fr.quanevia.push.aggregate

import android.content.Intent
import android.graphics.Bitmap
import com.google.firebase.messaging.RemoteMessage
import fr.quanevia.QuaneviaApplication
import fr.quanevia.R
import fr.quanevia.business.root.ui.RootActivity
import fr.quanevia.extensions.views.circle
import fr.quanevia.push.PushAggregate
import fr.quanevia.utils.GeneralUtils
import fr.quanevia.utils.UrlScheme

class FollowedMomWroteMessagePushAggregate : PushAggregate() {

    private val pushes = ArrayList<FollowedMomWroteMessagePush>()

    fun add(push: FollowedMomWroteMessagePush) {
        pushes.add(push)
    }

    override fun getAlert(): String {
        val distinctUsers = getDistinctUsers()
        val resources = QuaneviaApplication.getInstance().resources
        // Names are deduplicated by first name in arrival order. Pushes from Anna, Ben, Cleo and
        // Dan give the last branch Anna, Ben and 2, while the three-user string gets only two
        // names.
        return when {
            distinctUsers.size == 1 -> resources.getString(R.string.push_followed_mom_wrote_message_one, distinctUsers[0])
            distinctUsers.size == 2 -> resources.getString(R.string.push_followed_mom_wrote_message_two, distinctUsers[0], distinctUsers[1])
            distinctUsers.size == 3 -> resources.getString(R.string.push_followed_mom_wrote_message_three, distinctUsers[0], distinctUsers[1])
            else -> resources.getString(R.string.push_followed_mom_wrote_message_other, distinctUsers[0], distinctUsers[1], distinctUsers.size - 2)
        }
    }

    override fun getDeepLink(): String {
        // This counts pushes, not distinct users, so two posts by Anna give the followings link
        // even though the alert names only Anna. An empty list yields an empty link.
        if (pushes.size == 1) {
            return "quanevia://post/${pushes[0].postId}"
        }
        if (pushes.size > 1) {
            return "quanevia://followings_posts"
        }
        return ""
    }

    override fun getIcon(): Bitmap? {
        val original = GeneralUtils.getBitmapFromURL(pushes[0].picture)
        return original?.let { it.circle() }
    }

    override fun getIntent(message: RemoteMessage): Intent {
        val intent = RootActivity.buildStartIntent(QuaneviaApplication.getInstance(), UrlScheme(getDeepLink()))
        // The feed_tab extra is added only for a single push, the same condition that picks the
        // single-post deep link.
        if (pushes.size == 1) {
            intent.putExtra("feed_tab", "followings")
        }
        return intent
    }

    override fun getAggregateId(): Int {
        return pushes[0].getAggregateId()
    }

    override fun getType(): String? {
        return pushes[0].getType()
    }

    override fun getBigPicture(): Bitmap? {
        return null
    }

    override fun getTitle(): String {
        return "QuaneVia"
    }

    private fun getDistinctUsers(): Array<String> {
        return pushes.asSequence().map { it.firstName!! }.toSet().toTypedArray()
    }
}
