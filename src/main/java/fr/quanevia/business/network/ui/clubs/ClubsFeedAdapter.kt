package fr.quanevia.business.network.ui.clubs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.R
import fr.quanevia.business.feed.ui.Feed
import fr.quanevia.business.feed.ui.cards.Card
import fr.quanevia.business.feed.ui.cards.CardFactory
import fr.quanevia.models.Club
import fr.quanevia.models.items.Item
import fr.quanevia.models.items.ItemType

/**
 * The groups feed (ClubsFeedFragment): a navigation row (my groups, discover, create), then a row of the member's
 * clubs when there are any, then the posts of those clubs as feed cards. [itemsOffset] is the number of rows
 * before the first item.
 */
class ClubsFeedAdapter(
    private val listener: Feed.ActionListener,
    private val navigationListener: ViewClubsNavigationHolder.ClubsNavigationListener,
    private val clubClickListener: ViewClubsSquareHolder.ClubClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The first page of posts replaces the shown ones. */
    var items: ArrayList<Item> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var clubs: ArrayList<Club> = ArrayList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    val itemsOffset: Int
        get() = if (clubs.isEmpty()) 1 else 2

    fun addItems(items: List<Item>) {
        val start = this.items.size
        this.items.addAll(items)
        notifyItemRangeInserted(start + itemsOffset, items.size)
    }

    fun delete(item: Item) {
        val index = items.indexOf(item)
        if (index < 0) return
        items.removeAt(index)
        notifyItemRemoved(index + itemsOffset)
    }

    fun update(item: Item) {
        val index = items.indexOf(item)
        if (index < 0) return
        items[index] = item
        notifyItemChanged(index + itemsOffset)
    }

    /** A like or unlike: the card is bound again with the item's new state. */
    fun updateLove(item: Item) = update(item)

    /** A club changed (read, renamed...): its square in the clubs row shows it. */
    fun clubUpdated(club: Club) {
        val index = clubs.indexOfFirst { it.uuid == club.uuid }
        if (index < 0) return
        clubs[index] = club
        notifyItemChanged(1, club)
    }

    override fun getItemCount(): Int = items.size + itemsOffset

    override fun getItemViewType(position: Int): Int = when {
        position == 0 -> NAVIGATION
        position < itemsOffset -> CLUBS
        else -> (items[position - itemsOffset].type ?: ItemType.UNKNOWN).ordinal
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            NAVIGATION -> ViewClubsNavigationHolder(inflater.inflate(R.layout.view_clubs_horizontal_list, parent, false))
            CLUBS -> ViewClubsHorizontalHolder(inflater.inflate(R.layout.view_clubs_horizontal_list, parent, false), clubClickListener)
            else -> CardFactory.get(parent, viewType, listener)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.isNotEmpty() && holder is ViewClubsHorizontalHolder) {
            holder.updateClub(payloads[0] as Club)
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is ViewClubsNavigationHolder -> holder.bind(navigationListener)
            is ViewClubsHorizontalHolder -> holder.bind(clubs)
            is Card -> holder.onBindViewHolder(items[position - itemsOffset], Card.CardMode.CLUB)
        }
    }

    companion object {
        private const val NAVIGATION = 1000
        private const val CLUBS = 1001
    }
}
