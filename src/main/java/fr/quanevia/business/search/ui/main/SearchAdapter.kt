/*
 * Flattens three result lists into one row list of Section markers and result objects, and drives
 * a RecyclerView from it. The row list is rebuilt in full whenever any list is set or reset. The
 * class of each row picks its view type and holder. Each holder's bind receives the shared
 * OnSearchListener, so taps go back to the screen. The setters may be called in any order because
 * every rebuild reads all three lists.
 */
package fr.quanevia.business.search.ui.main

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.quanevia.R
import fr.quanevia.business.search.ui.main.items.ViewHolderSearchTag
import fr.quanevia.business.search.ui.specific.items.ViewHolderSearchClub
import fr.quanevia.business.search.ui.specific.items.ViewHolderSearchUser
import fr.quanevia.models.Club
import fr.quanevia.models.ResultUser
import fr.quanevia.models.Tag

import java.util.ArrayList

/**
 * The results of the older search screen (SearchFragment): the users, then the tags, then the clubs matching the text,
 * each kind under a header whose "more" opens all of that kind. A kind without results shows no header. Each kind is set
 * when its answer arrives, in any order.
 */
class SearchAdapter(private val listener: OnSearchListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Three callbacks are for a tapped result, and three are for the "more" of a header.
     */
    interface OnSearchListener {
        fun onUserClicked(user: ResultUser)
        fun onTagClicked(tag: Tag)
        fun onClubClicked(club: Club)
        fun onMoreUsersClicked()
        fun onMoreTagsClicked()
        fun onMoreClubsClicked()
    }

    /**
     * title is a string resource id that the header passes to setText.
     */
    private enum class Section(val title: Int) {
        USERS(R.string.search_title_users), TAGS(R.string.search_title_tags), CLUBS(R.string.search_title_clubs)
    }

    /**
     * The adapter keeps the caller's list itself; later changes to it show only after the next
     * update.
     */
    private var users = ArrayList<ResultUser>()
    private var tags = ArrayList<Tag>()
    private var clubs = ArrayList<Club>()

    /** The rows in order: a Section for each header, then the results of that section. */
    private var rows: List<Any> = emptyList()

    fun setUsers(users: ArrayList<ResultUser>) {
        this.users = users
        update()
    }

    fun setTags(tags: ArrayList<Tag>) {
        this.tags = tags
        update()
    }

    fun setClubs(clubs: ArrayList<Club>) {
        this.clubs = clubs
        update()
    }

    /**
     * All three lists become empty, so the row list is empty and the count is zero.
     */
    fun reset() {
        users = ArrayList()
        tags = ArrayList()
        clubs = ArrayList()
        update()
    }

    /** The users shown in the rows from [from] (inclusive) to [to] (exclusive), in order; other rows are skipped. */
    fun getUsersFromRecyclerPositions(from: Int, to: Int): List<ResultUser> =
        rows.subList(from.coerceIn(0, rows.size), to.coerceIn(0, rows.size)).filterIsInstance<ResultUser>()

    /**
     * Example: with 2 users, 0 tags and 1 club, rows is [USERS, u1, u2, CLUBS, c1], which is 5
     * rows, and no tags header appears.
     */
    private fun update() {
        rows = ArrayList<Any>().apply {
            if (users.isNotEmpty()) { add(Section.USERS); addAll(users) }
            if (tags.isNotEmpty()) { add(Section.TAGS); addAll(tags) }
            if (clubs.isNotEmpty()) { add(Section.CLUBS); addAll(clubs) }
        }
        // There is no diffing, so every visible row is rebound after each rebuild.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = rows.size

    /**
     * Anything that is not a Section, ResultUser or Tag counts as a club; update adds nothing
     * else.
     */
    override fun getItemViewType(position: Int): Int = when (rows[position]) {
        is Section -> TYPE_HEADER
        is ResultUser -> TYPE_USER
        is Tag -> TYPE_TAG
        else -> TYPE_CLUB
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> HeaderHolder(inflater.inflate(R.layout.item_search_section, parent, false))
            TYPE_USER -> ViewHolderSearchUser(inflater.inflate(R.layout.item_user_search, parent, false))
            TYPE_TAG -> ViewHolderSearchTag(inflater.inflate(R.layout.item_tag_search, parent, false))
            else -> ViewHolderSearchClub(inflater.inflate(R.layout.card_club, parent, false))
        }
    }

    /**
     * The casts hold only while getItemViewType and onCreateViewHolder map the same classes to the
     * same holders.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val row = rows[position]) {
            is Section -> (holder as HeaderHolder).bind(row)
            is ResultUser -> (holder as ViewHolderSearchUser).bind(row, listener)
            is Tag -> (holder as ViewHolderSearchTag).bind(row, listener)
            is Club -> (holder as ViewHolderSearchClub).bind(row, listener)
        }
    }

    private inner class HeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.title)
        private val more: View = view.findViewById(R.id.more)

        fun bind(section: Section) {
            title.setText(section.title)
            // Each bind replaces the listener, so a recycled header opens the section it now
            // shows.
            more.setOnClickListener {
                when (section) {
                    Section.USERS -> listener.onMoreUsersClicked()
                    Section.TAGS -> listener.onMoreTagsClicked()
                    Section.CLUBS -> listener.onMoreClubsClicked()
                }
            }
        }
    }

    /**
     * These values only need to be distinct; getItemViewType and onCreateViewHolder share them.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_USER = 1
        private const val TYPE_TAG = 2
        private const val TYPE_CLUB = 3
    }
}
