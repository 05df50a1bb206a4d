/*
 * Turns a list of UserFollow items into follower cells for a RecyclerView, each showing a circular
 * picture and a first name. When canAdd is true it also puts one extra add cell at position 0.
 * getItemViewType, getItemCount and getPosition all shift by one for that leading cell, so adapter
 * positions map to list indexes. setData replaces the list and redraws everything, while
 * appendData adds a page at the end and notifies only the inserted range. Taps on either kind of
 * cell go to the ProfileFollowersListener given through setListener.
 */
package fr.quanevia.business.profile.ui.profile.user

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import fr.quanevia.R
import fr.quanevia.extensions.views.loadCircle
import fr.quanevia.models.UserFollow
import fr.quanevia.utils.GeneralUtils

import java.util.ArrayList

class ProfileFollowAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    /**
     * Holds the very list passed to setData rather than a copy, so appendData later adds into that
     * same list.
     */
    private var followers = ArrayList<UserFollow>()
    private var listener: ProfileFollowersListener? = null
    /**
     * When true, a leading add cell is shown and every follower moves one position down.
     */
    private var canAdd = false

    fun setListener(listener: ProfileFollowersListener) {
        this.listener = listener
    }

    fun setData(followers: ArrayList<UserFollow>) {
        this.followers = followers
        notifyDataSetChanged()
    }

    fun appendData(followers: ArrayList<UserFollow>) {
        this.followers.addAll(followers)
        // Insertion starts at the old size. With 10 followers and 5 appended, the size becomes 15
        // and the notified range covers positions 10 to 14.
        notifyItemRangeInserted(this.followers.size - followers.size, followers.size)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        // Both branches dereference the listener with !!, so setListener must be called before the
        // first bind.
        if (type != VIEW_TYPE_FOLLOWER) {
            (holder as ProfileAddFollowerViewHolder).bind(listener!!)
        } else {
            (holder as ProfileFollowViewHolder).bind(followers[getPosition(position)], listener!!, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType != VIEW_TYPE_FOLLOWER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_profile_add_follow, parent, false)
            holder = ProfileAddFollowerViewHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.view_profile_follow, parent, false)
            holder = ProfileFollowViewHolder(view)
        }
        return holder
    }

    /**
     * Only position 0 can be the add cell, and only while canAdd is set. With canAdd false, every
     * position is a follower.
     */
    override fun getItemViewType(position: Int): Int {
        return if (canAdd && position == 0) VIEW_TYPE_ADD_FOLLOWER else VIEW_TYPE_FOLLOWER
    }

    // Skips the leading "add" cell when it is shown
    private fun getPosition(position: Int): Int {
        // Example: with canAdd true, adapter position 3 maps to followers[2].
        return if (canAdd) position - 1 else position
    }

    override fun getItemCount(): Int {
        return if (canAdd) followers.size + 1 else followers.size
    }

    class ProfileFollowViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        @BindView(2131297811)
        lateinit var layout: LinearLayout
        @BindView(2131297814)
        lateinit var picture: ImageView
        @BindView(2131297813)
        lateinit var name: TextView

        init {
            ButterKnife.bind(this, view)
        }

        /**
         * The position is the adapter position, not the list index. The first cell gets a 24dp
         * left margin and every later cell 12dp, so the start of the strip has a wider lead-in.
         */
        fun bind(follow: UserFollow, listener: ProfileFollowersListener, position: Int) {
            val params = layout.layoutParams as RecyclerView.LayoutParams

            if (position == 0) {
                params.setMargins(GeneralUtils.convertDpToPx(24f).toInt(), 0, 0, 0)
            } else {
                params.setMargins(GeneralUtils.convertDpToPx(12f).toInt(), 0, 0, 0)
            }
            layout.layoutParams = params
            picture.loadCircle(follow.picture)
            name.text = follow.firstname

            // The click listener is replaced on every bind, so a recycled view reports the
            // follower it currently shows.
            itemView.setOnClickListener { listener.onFollowersClicked(follow) }
        }
    }

    class ProfileAddFollowerViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        init {
            ButterKnife.bind(this, view)
        }

        fun bind(listener: ProfileFollowersListener) {
            itemView.setOnClickListener { listener.onAddFollowers() }
        }
    }

    /**
     * Receives taps from both kinds of cell. ProfileFollowersLayout implements it and forwards
     * them.
     */
    interface ProfileFollowersListener {

        fun onFollowersClicked(follow: UserFollow)

        fun onAddFollowers()
    }

    companion object {

        private const val VIEW_TYPE_ADD_FOLLOWER = 2
        private const val VIEW_TYPE_FOLLOWER = 1
    }
}
