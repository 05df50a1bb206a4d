/*
 * Fills a user card from the bound item: circular picture, title, relatives row, address,
 * distance, up to three tag badges, a trimmed description and an age line, then sets up the follow
 * button. The follow state lives in item.actionSecondary as followed, pending or default. Each tap
 * writes the next status into the item, redraws the button through initFollow and queues a
 * background job through JobMgr, so the button is drawn from the stored status rather than from
 * any job result. Rebinding the same item therefore shows the state left by the last tap.
 */
package fr.quanevia.business.feed.ui.cards.local

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.BindView

import com.greenfrvr.hashtagview.HashtagView

import fr.quanevia.R
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.business.profile.jobs.demands.CancelDemandJob
import fr.quanevia.business.profile.jobs.demands.DemandJob
import fr.quanevia.business.profile.jobs.demands.FollowUserJob
import fr.quanevia.business.profile.jobs.demands.UnfollowUserJob
import fr.quanevia.dao.DaoUser
import fr.quanevia.extensions.MapExt
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.jobs.JobMgr
import fr.quanevia.utils.DateUtils
import fr.quanevia.views.RelativesOneLineLayout

import java.util.ArrayList

class MomCard(parent: ViewGroup, listener: Feed.ActionListener) : Card(LayoutInflater.from(parent.context).inflate(R.layout.card_mom, parent, false), listener) {
    @BindView(R.id.address) lateinit var address: TextView
    @BindView(R.id.age) lateinit var age: TextView
    @BindView(R.id.ageLayout) lateinit var ageLayout: LinearLayout
    @BindView(R.id.badges_view) lateinit var badgesView: HashtagView
    @BindView(R.id.description) lateinit var description: TextView
    @BindView(R.id.distance) lateinit var distance: TextView
    @BindView(R.id.follow) lateinit var follow: LinearLayout
    @BindView(R.id.followIcn) lateinit var followIcn: ImageView
    @BindView(R.id.followText) lateinit var followText: TextView
    @BindView(R.id.name) lateinit var name: TextView
    @BindView(R.id.picture) lateinit var picture: ImageView
    @BindView(R.id.relatives) lateinit var relatives: RelativesOneLineLayout

    override fun onBind(mode: Card.CardMode) {
        // Picture
        IVUtils.loadCircle(picture, item.picture)

        // Name
        name.text = item.title

        // Relatives
        if (item.relatives.isEmpty()) {
            // INVISIBLE, unlike GONE, keeps the relatives row's space, so the layout does not
            // shift for a user with none.
            relatives.visibility = View.INVISIBLE
        } else {
            relatives.visibility = View.VISIBLE
            relatives.showRelatives(item.relatives, false)
        }

        // Address
        address.text = item.subtitle

        // Distance
        distance.text = MapExt.toDistance(item.distance!!)

        // Badges
        if (item.tags.isEmpty()) {
            badgesView.visibility = View.GONE
        } else {
            badgesView.visibility = View.VISIBLE
            // Badges are capped to one row by getOneRows; e.g. five tags show as the first three
            // plus "...".
            badgesView.setData(getOneRows(item.tags))
        }

        // Description
        val descriptionFragment = item.description
        if (descriptionFragment == null || descriptionFragment.isEmpty()) {
            description.visibility = View.GONE
        } else {
            description.visibility = View.VISIBLE
            // The text is trimmed for display only; item.description itself is left unchanged.
            description.text = item.description.trim()
        }

        // Age
        if (item.commentsCount != 0) {
            ageLayout.visibility = View.VISIBLE
            age.text = DateUtils.formatAge(item.commentsCount.toLong(), false)
        } else {
            ageLayout.visibility = View.GONE
        }

        // Other
        itemView.setOnClickListener { listener.onItemClicked(item) }

        initFollow()
    }

    /**
     * Redraws the follow button from item.actionSecondary and installs a tap handler for that
     * state; each handler changes the status and calls initFollow again, so the button and the
     * stored status stay in step.
     */
    private fun initFollow() {
        val itemStatus = item.actionSecondary
        if (itemStatus == DaoUser.Status.FOLLOWED.value) {
            // Is followed
            followIcn.setImageResource(R.drawable.icn_add_friend_active_black)
            followText.setText(R.string.is_followed)
            // Unfollowing resets the status to default and queues UnfollowUserJob; item.id must be
            // non-null or the !! throws on tap.
            follow.setOnClickListener {
                item.actionSecondary = DaoUser.Status.DEFAULT.value
                initFollow()
                JobMgr.getMgr().addJobInBackground(UnfollowUserJob(item.id!!))
            }
        } else if (itemStatus == DaoUser.Status.PENDING.value) {
            // Is pending
            followIcn.setImageResource(R.drawable.icn_wait_friend_black)
            followText.setText(R.string.user_profile_pending)
            // Cancelling a pending request also returns the status to default, through
            // CancelDemandJob.
            follow.setOnClickListener {
                item.actionSecondary = DaoUser.Status.DEFAULT.value
                initFollow()
                JobMgr.getMgr().addJobInBackground(CancelDemandJob(item.id!!))
            }
        } else {
            // Default
            followIcn.setImageResource(R.drawable.icn_add_friend_black)
            followText.setText(R.string.do_follow)
            follow.setOnClickListener {
                // A followable user gets a request (status pending, DemandJob); otherwise the
                // follow applies at once (status followed, FollowUserJob with false).
                if (item.isFollowable) {
                    item.actionSecondary = DaoUser.Status.PENDING.value
                    JobMgr.getMgr().addJobInBackground(DemandJob(item.id!!, "local"))
                } else {
                    item.actionSecondary = DaoUser.Status.FOLLOWED.value
                    JobMgr.getMgr().addJobInBackground(FollowUserJob(item.id!!, false, "local"))
                }
                initFollow()
            }
        }
    }

    /* ********************************************* */
    /*                   UTILS                       */
    /* ********************************************* */

    private fun getOneRows(list: ArrayList<String>): ArrayList<String> {
        // An empty list is returned as the same instance rather than a copy.
        if (list.isEmpty()) {
            return list
        }

        return if (list.size > 3) {
            // subList is a view of list, so it is copied into a new ArrayList before "..." is
            // added, leaving item.tags unchanged.
            val items = ArrayList(list.subList(0, 3))
            items.add("...")
            ArrayList(items)
        } else {
            // Three or fewer tags come back as a copy; e.g. [a, b] gives [a, b].
            ArrayList(list)
        }
    }
}
