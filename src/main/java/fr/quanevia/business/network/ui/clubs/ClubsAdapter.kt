/*
 * Keeps its own list of clubs: setClubs replaces it for a first page, addClubs appends later
 * pages, and updateClub swaps in a changed club by uuid. Each change is reported to RecyclerView
 * with the narrowest notify call that fits.
 */
package fr.quanevia.business.network.ui.clubs

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.R
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.models.Club

/** The member's clubs (MyClubsFragment): one row a club with its picture, name and count of unread posts. */
class ClubsAdapter(private val listener: OnClubClickedListener) : RecyclerView.Adapter<ClubsAdapter.ClubViewHolder>() {

    private val clubs = ArrayList<Club>()

    /** The first page replaces the list. */
    fun setClubs(clubs: List<Club>) {
        this.clubs.clear()
        this.clubs.addAll(clubs)
        notifyDataSetChanged()
    }

    /** A further page is appended. */
    fun addClubs(clubs: List<Club>) {
        // Taken before appending: with 10 clubs shown and 5 new ones, rows 10 to 14 are reported
        // inserted.
        val start = this.clubs.size
        this.clubs.addAll(clubs)
        notifyItemRangeInserted(start, clubs.size)
    }

    /** The row of the club with the same uuid shows the given club. */
    fun updateClub(club: Club) {
        val position = clubs.indexOfFirst { it.uuid == club.uuid }
        // A club not in the list is ignored, so no row is added for it.
        if (position < 0) return
        clubs[position] = club
        notifyItemChanged(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClubViewHolder =
        ClubViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_my_club, parent, false))

    override fun onBindViewHolder(holder: ClubViewHolder, position: Int) = holder.bind(clubs[position], listener)

    override fun getItemCount(): Int = clubs.size

    class ClubViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val picture: ImageView = view.findViewById(R.id.picture)
        private val name: TextView = view.findViewById(R.id.name)
        private val unread: TextView = view.findViewById(R.id.unread)

        fun bind(club: Club, listener: OnClubClickedListener) {
            IVUtils.loadCircle(picture, club.pictureUrl)
            name.text = club.name
            // A null count shows as 0, and the badge is hidden unless at least one post is unread.
            val unreads = club.unreads ?: 0
            unread.visibility = if (unreads > 0) View.VISIBLE else View.GONE
            unread.text = unreads.toString()
            // Set on every bind, since a recycled holder must call back with its new club, not the
            // one it showed before.
            itemView.setOnClickListener { listener.onClubClicked(club) }
        }
    }

    interface OnClubClickedListener {
        fun onClubClicked(club: Club)
    }
}
