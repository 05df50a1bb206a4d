/*
 * Displays a follower or following list in a RecyclerView, where an item is either a real user or
 * a marker object (no followers, no followings, private account, pending demand) shown as an
 * empty-state view. getItemViewType picks a type from the item's class. onCreateViewHolder turns
 * type 0 into a photo card and every other type into an EmptyStateView, and onBindViewHolder
 * repeats the same class checks to bind. setUsers replaces the data, addUsers appends a page, and
 * taps on user cards go to the presenter's onUserClicked.
 */
package app.userlist

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding2.PhotoCardBinding
import app.extensions.loadImage
import app.extensions.prefixWithAt
import app.userlist.EmptyStateView.EmptyStateType
import fr.quanevia.models.NoFollower
import fr.quanevia.models.NoFollowing
import fr.quanevia.models.PendingUser
import fr.quanevia.models.PrivateUserFollow
import fr.quanevia.models.UserFollow

/**
 * Holds the presenter only to hand its onUserClicked to each bound user card.
 */
class FollowAdapter(private val presenter: IFollowView) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Starts empty, so getItemCount is 0 before the first setUsers.
     */
    private var users: ArrayList<UserFollow>? = ArrayList()

    fun addUsers(users: ArrayList<UserFollow>) {
        this.users?.addAll(users)
        // Runs after addAll, so the inserted range starts at the new size minus the added count:
        // with 10 items and 5 added, the size becomes 15 and rows 10 to 14 are announced.
        notifyItemRangeInserted(this.users!!.size - users.size, users.size)
    }

    fun setUsers(users: ArrayList<UserFollow>) {
        // Keeps the caller's list object itself and redraws everything, so later addUsers calls
        // append into that same list.
        this.users = users
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return users!!.size
    }

    /**
     * Checks run in the same order as in onBindViewHolder, so the holder created for a type is the
     * one the bind branch casts to; an item matching none of the marker classes is type 0, a user
     * card.
     */
    override fun getItemViewType(position: Int): Int {
        return if (users?.get(position) as? NoFollower != null) {
            VIEW_TYPE_NO_FOLLOWER
        } else if (users?.get(position) as? NoFollowing != null) {
            VIEW_TYPE_NO_FOLLOWING
        } else if (users?.get(position) as? PrivateUserFollow != null) {
            VIEW_TYPE_PRIVATE
        } else if (users?.get(position) as? PendingUser != null) {
            VIEW_TYPE_PENDING
        } else VIEW_TYPE_USER
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = users!![position]
        if (item is NoFollower) {
            (holder as EmptyStateViewHolder).bindNoFollower(item)
        } else if (item is NoFollowing) {
            (holder as EmptyStateViewHolder).bindNoFollowing(item)
        } else if (item is PrivateUserFollow) {
            (holder as EmptyStateViewHolder).bindPrivate()
        } else if (item is PendingUser) {
            (holder as EmptyStateViewHolder).bindPendingDemand()
        } else (holder as UserViewHolder).bind(item, presenter::onUserClicked)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only type 0 gets a photo card; types 1 to 4 share EmptyStateViewHolder, and binding
        // tells them apart by item class.
        return if (viewType == VIEW_TYPE_USER) {
            val binding = PhotoCardBinding.inflate(LayoutInflater.from(parent.context))
            UserViewHolder(binding)
        } else {
            EmptyStateViewHolder(EmptyStateView(parent.context))
        }
    }

    class UserViewHolder(private val binding: PhotoCardBinding) : RecyclerView.ViewHolder(binding.root) {

        private val nameView
            get() = binding.firstText

        private val pictureView
            get() = binding.photo

        private val usernameView
            get() = binding.secondText

        private val demandBackground
            get() = binding.firstView

        private val demandIcon
            get() = binding.firstImage

        /**
         * The clicked view is not used; only the bound item reaches the callback.
         */
        private fun handleClick(onUserClicked: (UserFollow) -> Unit, item: UserFollow, view: View) {
            onUserClicked.invoke(item)
        }

        fun bind(user: UserFollow, onUserClicked: (UserFollow) -> Unit) {
            // Each optional text is hidden with GONE when null or empty, because holders are
            // reused and a previous user's text and visibility would otherwise stay.
            if (!TextUtils.isEmpty(user.firstname)) {
                nameView.visibility = View.VISIBLE
                nameView.text = user.firstname
            } else {
                nameView.visibility = View.GONE
            }

            pictureView.loadImage(user.picture)

            if (!TextUtils.isEmpty(user.username)) {
                usernameView.visibility = View.VISIBLE
                // The non-empty check above makes the non-null assertion hold here.
                usernameView.text = user.username!!.prefixWithAt()
            } else {
                usernameView.visibility = View.GONE
            }
            // The demand background and icon appear together, only for followed users.
            if (user.isFollowed) {
                demandBackground.visibility = View.VISIBLE
                demandIcon.visibility = View.VISIBLE
            } else {
                demandBackground.visibility = View.GONE
                demandIcon.visibility = View.GONE
            }

            // Set on every bind, so a recycled card reports the user now bound, not an earlier
            // one.
            this.binding.root.setOnClickListener { view -> handleClick(onUserClicked,user, view) }
        }
    }

    class EmptyStateViewHolder(private val root: EmptyStateView) : RecyclerView.ViewHolder(root) {
        fun bindNoFollower(user: NoFollower) {
            // The current-user flag picks the wording variant; both extra arguments stay null for
            // every empty state.
            root.bind(
                if (user.isCurrentUser) EmptyStateType.NO_FOLLOWERS_ME else EmptyStateType.NO_FOLLOWERS_OTHER,
                null,
                null
            )
        }

        fun bindNoFollowing(user: NoFollowing) {
            root.bind(
                if (user.isCurrentUser()) EmptyStateType.NO_FOLLOWINGS_ME else EmptyStateType.NO_FOLLOWINGS_OTHER,
                null,
                null
            )
        }

        fun bindPendingDemand() {
            root.bind(EmptyStateType.PENDING_DEMAND, null, null)
        }

        fun bindPrivate() {
            root.bind(EmptyStateType.PRIVATE, null, null)
        }
    }

    companion object {
        /**
         * The values only need to be distinct; 0 is the one onCreateViewHolder treats as a user
         * card.
         */
        private const val VIEW_TYPE_USER = 0
        private const val VIEW_TYPE_NO_FOLLOWER = 1
        private const val VIEW_TYPE_NO_FOLLOWING = 2
        private const val VIEW_TYPE_PRIVATE = 3
        private const val VIEW_TYPE_PENDING = 4
    }
}
