/*
 * Shows a list of follow entries in a RecyclerView, where a plain user gets the inflated square
 * user layout and each marker entry (no followers, no followings, private, pending) gets a
 * ProfilePlaceholderView. getItemViewType turns each entry's runtime class into a view type,
 * onCreateViewHolder builds the matching view, and ViewHolder binds its fields only for user rows.
 * onBindViewHolder then checks the entry's class again to choose how to fill the row. setUsers
 * replaces the whole list, insertUsers appends a page, and a tap on a user row is passed to the
 * presenter.
 */
package fr.quanevia.business.profile.ui.profile.content

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import fr.quanevia.R
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.extensions.views.asUserName
import fr.quanevia.models.NoFollower
import fr.quanevia.models.NoFollowing
import fr.quanevia.models.PendingUser
import fr.quanevia.models.PrivateUserFollow
import fr.quanevia.models.UserFollow

import java.util.ArrayList

class UserFollowAdapter(private val presenter: UserFollowMvp.Presenter) : RecyclerView.Adapter<UserFollowAdapter.ViewHolder>() {
    /**
     * setUsers stores the caller's list itself rather than a copy, so a later insertUsers appends
     * into that same list.
     */
    private var users = ArrayList<UserFollow>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): UserFollowAdapter.ViewHolder {
        // Every type other than a plain user is rendered by a placeholder view
        var view: View = ProfilePlaceholderView(parent.context)
        if (viewType == TYPE_USER) {
            view = LayoutInflater.from(parent.context).inflate(R.layout.view_user_square, parent, false)
        }
        return UserFollowAdapter.ViewHolder(view, viewType)
    }

    override fun onBindViewHolder(holder: UserFollowAdapter.ViewHolder, position: Int) {
        // The class checks here must stay in the same order as in getItemViewType, because
        // placeholder binders cast root to ProfilePlaceholderView and bindUser needs the bound
        // fields; a mismatch fails with a cast error or a null dereference.
        val user = users[position]
        if (user is NoFollower) {
            bindNoFollower(holder, user)
        } else if (user is NoFollowing) {
            bindNoFollowing(holder, user)
        } else if (user is PrivateUserFollow) {
            bindPrivateUser(holder, user)
        } else if (user is PendingUser) {
            bindPendingUser(holder, user)
        } else {
            bindUser(holder, user)
        }
    }

    fun setUsers(users: ArrayList<UserFollow>) {
        this.users = users
        notifyDataSetChanged()
    }

    fun insertUsers(users: ArrayList<UserFollow>) {
        this.users.addAll(users)
        // The new range starts after the old items: with 10 items and 5 added, size becomes 15, so
        // the start is 15 - 5 = 10 and the count is 5.
        notifyItemRangeInserted(this.users.size - users.size, users.size)
    }

    private fun bindPendingUser(holder: ViewHolder, user: PendingUser) {
        (holder.root as ProfilePlaceholderView).init(ProfilePlaceholderView.Type.PENDING_DEMAND, null, null)
    }

    private fun bindPrivateUser(holder: ViewHolder, user: PrivateUserFollow) {
        (holder.root as ProfilePlaceholderView).init(ProfilePlaceholderView.Type.PRIVATE, null, null)
    }

    private fun bindUser(holder: ViewHolder, user: UserFollow) {
        // Every branch sets visibility both ways because holders are recycled, so a field hidden
        // for one user would otherwise stay hidden for the next user.
        if (!TextUtils.isEmpty(user.firstname)) {
            holder.name!!.visibility = View.VISIBLE
            holder.name!!.text = user.firstname
        } else {
            holder.name!!.visibility = View.GONE
        }
        IVUtils.loadCenterCrop(holder.picture!!, user.picture)
        if (!TextUtils.isEmpty(user.username)) {
            holder.username!!.visibility = View.VISIBLE
            holder.username!!.text = user.username!!.asUserName()
        } else {
            holder.username!!.visibility = View.GONE
        }
        // The demand background and icon are shown only when the user is followed.
        if (user.isFollowed) {
            holder.demandBackground!!.visibility = View.VISIBLE
            holder.demandIcon!!.visibility = View.VISIBLE
        } else {
            holder.demandBackground!!.visibility = View.GONE
            holder.demandIcon!!.visibility = View.GONE
        }
        // At most four emoji slots exist, and any emojis beyond the fourth are ignored; with 2
        // emojis, slots 1 and 2 load pictures and slots 3 and 4 are hidden.
        val emojis = user.emojis
        if (emojis != null && emojis.size > 0) {
            holder.emoji1!!.visibility = View.VISIBLE
            IVUtils.load(holder.emoji1!!, emojis[0].picture)
        } else {
            holder.emoji1!!.visibility = View.GONE
        }
        if (emojis != null && emojis.size > 1) {
            holder.emoji2!!.visibility = View.VISIBLE
            IVUtils.load(holder.emoji2!!, emojis[1].picture)
        } else {
            holder.emoji2!!.visibility = View.GONE
        }
        if (emojis != null && emojis.size > 2) {
            holder.emoji3!!.visibility = View.VISIBLE
            IVUtils.load(holder.emoji3!!, emojis[2].picture)
        } else {
            holder.emoji3!!.visibility = View.GONE
        }
        if (emojis != null && emojis.size > 3) {
            holder.emoji4!!.visibility = View.VISIBLE
            IVUtils.load(holder.emoji4!!, emojis[3].picture)
        } else {
            holder.emoji4!!.visibility = View.GONE
        }
        // The listener is set again on each bind so that a recycled row opens the user it
        // currently shows.
        holder.root.setOnClickListener { presenter.onUserClicked(user) }
    }

    private fun bindNoFollower(holder: ViewHolder, follower: NoFollower) {
        val view = holder.root as ProfilePlaceholderView
        // isCurrentUser chooses between the "me" and "other" variant of the empty-followers
        // placeholder.
        if (follower.isCurrentUser) {
            view.init(ProfilePlaceholderView.Type.NO_FOLLOWERS_ME, null, null)
        } else {
            view.init(ProfilePlaceholderView.Type.NO_FOLLOWERS_OTHER, null, null)
        }
    }

    private fun bindNoFollowing(holder: ViewHolder, following: NoFollowing) {
        val view = holder.root as ProfilePlaceholderView
        // The same choice is made for the empty-followings placeholder.
        if (following.isCurrentUser) {
            view.init(ProfilePlaceholderView.Type.NO_FOLLOWINGS_ME, null, null)
        } else {
            view.init(ProfilePlaceholderView.Type.NO_FOLLOWINGS_OTHER, null, null)
        }
    }

    override fun getItemCount(): Int {
        return users.size
    }

    override fun getItemViewType(position: Int): Int {
        // The order matches onBindViewHolder, and any entry that is none of the four marker
        // classes becomes TYPE_USER.
        return when {
            users[position] is NoFollower -> TYPE_NO_FOLLOWER
            users[position] is NoFollowing -> TYPE_NO_FOLLOWING
            users[position] is PrivateUserFollow -> TYPE_PRIVATE
            users[position] is PendingUser -> TYPE_PENDING
            else -> TYPE_USER
        }
    }

    companion object {
        /**
         * Only TYPE_USER gets a distinct layout and field binding, while every other value
         * produces a placeholder view.
         */
        private val TYPE_USER = 0
        private val TYPE_NO_FOLLOWER = 1
        private val TYPE_NO_FOLLOWING = 2
        private val TYPE_PRIVATE = 3
        private val TYPE_PENDING = 4
    }

    /**
     * For placeholder types the nine fields stay null, and bindUser dereferences them with !!, so
     * it may run only on TYPE_USER holders.
     */
    class ViewHolder(internal val root: View, viewType: Int) : RecyclerView.ViewHolder(root) {

        @BindView(R.id.follow_picture)
        var picture: ImageView? = null
        @BindView(R.id.follow_name)
        var name: TextView? = null
        @BindView(R.id.follow_username)
        var username: TextView? = null
        @BindView(R.id.follow_br)
        var demandBackground: View? = null
        @BindView(R.id.follow_demand)
        var demandIcon: ImageView? = null
        @BindView(R.id.follow_emoji1)
        var emoji1: ImageView? = null
        @BindView(R.id.follow_emoji2)
        var emoji2: ImageView? = null
        @BindView(R.id.follow_emoji3)
        var emoji3: ImageView? = null
        @BindView(R.id.follow_emoji4)
        var emoji4: ImageView? = null

        init {
            // Placeholder rows have no views to bind
            if (viewType == TYPE_USER) {
                ButterKnife.bind(this, root)
            }
        }
    }
}
