/*
 * Shows groups as cards in a RecyclerView and diffs each submitted list first by uuid, then by
 * whole-object equality. It turns the view holder's click, join and leave callbacks into the three
 * calls of its own Listener. The wasRecommended flag is dropped on the way, so the Listener never
 * sees it.
 */
package categoryadapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding2.ListItemCardBinding
import app.clubs.SimpleClubViewHolder
import fr.quanevia.models.SimpleClub

/** One category's groups, each a card with its join button (the app's [SimpleClubViewHolder]). */
class CategoryClubsAdapter(private val listener: Listener) :
    ListAdapter<SimpleClub, SimpleClubViewHolder>(object : DiffUtil.ItemCallback<SimpleClub>() {
        /**
         * Rows with the same uuid count as the same row, so a changed join state shows as an
         * update in place rather than a removal and an insertion.
         */
        override fun areItemsTheSame(oldItem: SimpleClub, newItem: SimpleClub) = oldItem.uuid == newItem.uuid
        /**
         * The view model's copy(joined = ...) makes an object that differs from the old one, so
         * only that row is bound again.
         */
        override fun areContentsTheSame(oldItem: SimpleClub, newItem: SimpleClub) = oldItem == newItem
    }) {

    interface Listener {
        fun openClub(clubId: String)
        fun joinClub(clubId: String, clubName: String?)
        fun leaveClub(clubId: String, clubName: String?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SimpleClubViewHolder =
        SimpleClubViewHolder(
            ListItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            object : SimpleClubViewHolder.SimpleClubListener {
                override fun onClubClick(uuid: String, wasRecommended: Boolean) = listener.openClub(uuid)
                // The card's label reaches the Listener as the club name.
                override fun onJoinClub(uuid: String, label: String, wasRecommended: Boolean) = listener.joinClub(uuid, label)
                override fun onLeaveClub(uuid: String, label: String) = listener.leaveClub(uuid, label)
            })

    // Every bind reads the current list's item, so a row's join state always comes from the last
    // submitted list.
    override fun onBindViewHolder(holder: SimpleClubViewHolder, position: Int) = holder.bindClub(getItem(position))
}
