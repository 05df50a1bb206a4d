/*
 * Feeds a RecyclerView whose row 0 is a search header and whose other rows are users, so the user
 * at list index i sits at adapter position i + 1. Callers replace or append users with setUsers
 * and insertUsers, patch single rows with updateUser and removeUser, and toggle the header's
 * loading state with setLoading and resetLoading. Those two send a Boolean payload that the
 * payload overload of onBindViewHolder applies without a full rebind. Each user row forwards its
 * clicks to the FollowListener given at construction, and the removeFollowers flag decides whether
 * a row keeps its overflow button.
 */
package fr.quanevia.business.profile.ui.profile.follow

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.extensions.views.asUserName
import fr.quanevia.models.UserFollow
import fr.quanevia.views.SearchViewHolder

class FollowAdapter(private val followListener: FollowListener, private val searchListener: SearchViewHolder.SearchViewListener, private val removeFollowers: Boolean) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds only the user rows and never the header, hence the offset of one in getItemCount,
     * onBindViewHolder and every notify call.
     */
    private var users = ArrayList<UserFollow>()
    /**
     * Kept so that a full rebind of the header shows the state last set by setLoading or
     * resetLoading, not just the one carried by a payload.
     */
    private var isLoading: Boolean = false

    // The first row is the search header, every following row is a user
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) FIRST_POSITION_TYPE else USER_TYPE
    }

    /**
     * Only USER_TYPE gets a user row; any other view type inflates view_search wired to the search
     * listener.
     */
    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return if (i == USER_TYPE) {
            UserViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_user_row, parent, false), followListener)
        } else {
            SearchViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_search, parent, false), searchListener)
        }

    }

    /**
     * Compares the position with FIRST_POSITION_TYPE, whose value 0 is the header's position; any
     * other position p reads users[p - 1], so position 3 binds the third user.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (position == FIRST_POSITION_TYPE)
            (holder as SearchViewHolder).updateLoading(isLoading)
        else
            this.bindUser(holder as UserViewHolder, users[position - 1], removeFollowers)
    }

    /**
     * Only a Boolean first payload is applied, and it is cast for the header, the only row that
     * setLoading and resetLoading notify with a payload. Other non-empty payloads leave the row as
     * it is, and an empty list falls through to the full bind.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        if (payloads.isNotEmpty()) {
            if (payloads[0] is Boolean)
                (holder as SearchViewHolder).updateLoading(payloads[0] as Boolean)
        } else
            super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Removal of positions 1 to old size is announced before the list reference is swapped, then
     * positions 1 to new size are inserted, leaving the header at 0 untouched. The caller's list
     * is kept as the backing list, so later insertUsers calls add to it.
     */
    fun setUsers(users: ArrayList<UserFollow>) {
        if (!this.users.isEmpty())
            this.notifyItemRangeRemoved(1, this.users.size)

        this.users = users
        this.notifyItemRangeInserted(1, users.size)
    }

    fun insertUsers(users: ArrayList<UserFollow>) {
        this.users.addAll(users)
        // The first new row comes right after the old last one: with 10 users stored and 5
        // appended, the size becomes 15 and the insert starts at 15 - 5 + 1 = 11.
        this.notifyItemRangeInserted(this.users.size - users.size + 1, users.size)
    }

    private fun bindUser(holder: UserViewHolder, user: UserFollow, removeFollowers: Boolean) {
        // Stored on the holder so its popup and demand click handlers act on this row's user.
        holder.user = user

        if (!removeFollowers)
            holder.more!!.visibility = View.GONE

        // TextUtils.isEmpty is true for null as well as "", so a missing first name or username
        // hides its view instead of leaving it blank.
        if (!TextUtils.isEmpty(user.firstname)) {
            holder.name!!.visibility = View.VISIBLE
            holder.name!!.text = user.firstname
        } else
            holder.name!!.visibility = View.GONE

        IVUtils.loadCircle(holder.picture!!, user.picture)

        if (!TextUtils.isEmpty(user.username)) {
            holder.username!!.visibility = View.VISIBLE
            holder.username!!.text = user.username!!.asUserName()
        } else
            holder.username!!.visibility = View.GONE

        // A followed user wins over a pending request; the row offers to follow only when neither
        // flag is set.
        when {
            user.isFollowed -> {
                holder.demandIcon!!.setImageResource(R.drawable.icn_add_friend_active_black)
                holder.demandText!!.setText(R.string.is_followed)
            }
            user.demandPending -> {
                holder.demandIcon!!.setImageResource(R.drawable.icn_wait_friend_black)
                holder.demandText!!.setText(R.string.user_profile_pending)
            }
            else -> {
                holder.demandIcon!!.setImageResource(R.drawable.icn_add_friend_black)
                holder.demandText!!.setText(R.string.do_follow)
            }
        }

        // Set on every bind because holders are recycled and the lambda must capture the user now
        // shown in this row.
        holder.root.setOnClickListener { followListener.onUserClicked(user) }
    }

    override fun getItemCount(): Int {
        return 1 + users.size
    }

    fun updateUser(user: UserFollow) {
        // indexOf relies on UserFollow equality to match the updated instance to the stored one;
        // the refreshed row is index + 1 because of the header.
        val index = users.indexOf(user)
        users[index] = user
        notifyItemChanged(index + 1)
    }

    fun removeUser(user: UserFollow) {
        // The index is read before remove shifts the list, then moved by one for the header.
        val index = users.indexOf(user)
        users.remove(user)
        notifyItemRemoved(index + 1)
    }

    fun setLoading() {
        isLoading = true
        // The payload true lets the payload bind update only the header's loading view.
        notifyItemChanged(FIRST_POSITION_TYPE, true)
    }

    fun resetLoading() {
        isLoading = false
        notifyItemChanged(FIRST_POSITION_TYPE, false)
    }

    /**
     * The annotated fields are filled by ButterKnife.bind in init and are otherwise null, which is
     * why bindUser dereferences them with !!.
     */
    class UserViewHolder(internal val root: View, val listener: FollowListener) : RecyclerView.ViewHolder(root) {
        @BindView(R.id.follow_row_follow_icon)
        var demandIcon: ImageView? = null

        @BindView(R.id.follow_row_follow_text)
        var demandText: TextView? = null

        @BindView(R.id.follow_row_more)
        var more: ImageView? = null

        @BindView(R.id.follow_row_picture)
        var picture: ImageView? = null

        @BindView(R.id.follow_row_firstname)
        var name: TextView? = null

        @BindView(R.id.follow_row_username)
        var username: TextView? = null

        @BindView(R.id.follow_row_follow_layout)
        var demandLayout: LinearLayout? = null

        /**
         * Assigned by bindUser; a click handler reading it before the first bind throws.
         */
        lateinit var user: UserFollow

        init {
            ButterKnife.bind(this, root)
        }

        @OnClick(R.id.follow_row_more)
        fun onMoreClicked(view: View) {
            // The popup is anchored on the tapped overflow button; the remove entry hands the
            // row's user to the listener, and any other entry id throws an Error.
            val popup = PopupMenu(view.context, view)
            popup.inflate(R.menu.menu_follower)
            popup.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.menu_follower_remove -> {
                        listener.removeFromFollowers(user)
                        return@setOnMenuItemClickListener false
                    }
                    else -> throw Error("Unknown menu entry")
                }
            }
            popup.show()
        }

        /**
         * The follow text and icon share this handler, so tapping either sends the same demand for
         * the bound user.
         */
        @OnClick(R.id.follow_row_follow_text, R.id.follow_row_follow_icon)
        fun onDemandClicked(v: View) {
            listener.onUserDemandClicked(user)
        }
    }

    companion object {
        /**
         * Its value 0 is also used as the header's position in onBindViewHolder and in the loading
         * notifications.
         */
        private const val FIRST_POSITION_TYPE = 0
        private const val USER_TYPE = 1
    }

    /**
     * onUserClicked fires for a tap on the whole row, onUserDemandClicked for the follow text or
     * icon, and removeFromFollowers for the popup's remove entry.
     */
    interface FollowListener {
        fun onUserClicked(userFollow: UserFollow)
        fun onUserDemandClicked(user: UserFollow)
        fun removeFromFollowers(user: UserFollow)
    }
}
