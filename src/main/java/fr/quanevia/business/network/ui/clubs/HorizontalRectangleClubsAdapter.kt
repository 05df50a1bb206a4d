/*
 * Shows a list of clubs as horizontal rectangle items and passes the listener and tracking reason
 * to each view holder. A member-status change is applied as a partial rebind. updateMemberStatus
 * replaces the club and notifies with the club as the payload. The payload overload of
 * onBindViewHolder then updates only the member status and skips the full bind.
 */
package fr.quanevia.business.network.ui.clubs

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.quanevia.R
import fr.quanevia.models.Club

class HorizontalRectangleClubsAdapter(private val listener: DiscoverClubsAdapter.DiscoverClubsListener, private val trackingRecommendedReason: String) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var clubs = ArrayList<Club>()

    fun setClubs(clubs: ArrayList<Club>) {
        // Keeps the caller's list itself, not a copy, so later changes the caller makes to that
        // list show through this adapter.
        this.clubs = clubs
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderHorizontalRectangleClubItem(LayoutInflater.from(parent.context).inflate(R.layout.view_horizontal_rectangle_club_item, parent, false))
    }

    override fun getItemCount() = clubs.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // A non-empty payload comes from updateMemberStatus; only the first payload is read.
        if (payloads.isNotEmpty()) {
            val club = payloads[0] as Club
            (holder as ViewHolderHorizontalRectangleClubItem).updateMemberStatus(club)
        } else {
            // With no payloads, the base class falls through to the two-argument onBindViewHolder
            // for a full bind.
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    /**
     * The flag is true only for the final item; with 4 clubs, only position 3 gets true.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolderHorizontalRectangleClubItem).bind(listener, clubs[position], position == clubs.size - 1, trackingRecommendedReason)
    }

    fun updateMemberStatus(club: Club) {
        // The club must already be in the list, matched by Club's equals, so that its entry can be
        // replaced and rebound.
        val index = clubs.indexOf(club)
        clubs[index] = club
        notifyItemChanged(index, club)
    }
}
