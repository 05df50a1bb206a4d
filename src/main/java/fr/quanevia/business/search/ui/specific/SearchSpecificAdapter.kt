/*
 * Generic RecyclerView adapter that shows one kind of search result per list, ResultUser, Tag or
 * Club, and forwards row taps to an OnSpecificSearchListener. getItemViewType reads the first
 * item's class to pick a view type. onCreateViewHolder inflates the layout and holder for that
 * type. onBindViewHolder casts both the holder and the item back to that kind before binding them
 * with the listener. The three view type numbers link these steps, so they must stay distinct.
 */
package fr.quanevia.business.search.ui.specific

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.quanevia.R
import fr.quanevia.business.search.ui.main.items.ViewHolderSearchTag
import fr.quanevia.business.search.ui.specific.items.ViewHolderSearchClub
import fr.quanevia.business.search.ui.specific.items.ViewHolderSearchUser
import fr.quanevia.models.Club
import fr.quanevia.models.ResultUser
import fr.quanevia.models.Tag
import fr.quanevia.views.DefaultAdapter

class SearchSpecificAdapter<T>(private val listener: OnSpecificSearchListener) : DefaultAdapter<T>() {

    private var VIEW_TYPE_USER = 0
    private val VIEW_TYPE_TAG = 1
    private val VIEW_TYPE_CLUB = 2

    interface OnSpecificSearchListener {
        fun onUserClicked(user: ResultUser)
        fun onTagClicked(tag: Tag)
        fun onClubClicked(club: Club)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        // Here i is the view type, not a position, and any value other than the user and tag types
        // gets a club card.
        if (i == VIEW_TYPE_USER) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_user_search, parent, false)
            viewHolder = ViewHolderSearchUser(view)
        }
        else if (i == VIEW_TYPE_TAG) {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_tag_search, parent, false)
            viewHolder = ViewHolderSearchTag(view)
        }
        else {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.card_club, parent, false)
            viewHolder = ViewHolderSearchClub(view)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        // For a list of Tags every position yields type 1, so the holder is cast to
        // ViewHolderSearchTag and data[i] to Tag.
        val viewType = getItemViewType(i)

        if (viewType == VIEW_TYPE_USER) {
            val userHolder = holder as ViewHolderSearchUser
            userHolder.bind(data[i] as ResultUser, listener)
        }
        else if (viewType == VIEW_TYPE_TAG) {
            val tagHolder = holder as ViewHolderSearchTag
            tagHolder.bind(data[i] as Tag, listener)
        }
        else {
            val clubHolder = holder as ViewHolderSearchClub
            clubHolder.bind(data[i] as Club, listener)
        }
    }

    // The view type is decided by the first item, all items of a list share the same kind
    override fun getItemViewType(i: Int): Int {
        return if (data[0] is ResultUser) VIEW_TYPE_USER
        else if (data[0] is Tag) VIEW_TYPE_TAG
        else VIEW_TYPE_CLUB
    }
}
