/*
 * Shows clubs as square cells in a horizontal list. Each cell is bound to one club and shares a
 * single click listener. setClubs swaps in a whole list and redraws everything, while updateClub
 * replaces one entry and redraws only that cell.
 */
package fr.quanevia.business.network.ui.clubs

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.quanevia.R
import fr.quanevia.models.Club

import java.util.ArrayList

class ClubsHorizontalAdapter(private val clubClickListener: ViewClubsSquareHolder.ClubClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var clubs = ArrayList<Club>()

    /**
     * Keeps the caller's list itself, so later writes by updateClub change that same list.
     */
    fun setClubs(clubs: ArrayList<Club>) {
        this.clubs = clubs
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.view_club_square, parent, false)
        return ViewClubsSquareHolder(view, clubClickListener)
    }

    override fun getItemCount(): Int {
        return clubs.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewClubsSquareHolder = holder as ViewClubsSquareHolder
        val club = clubs[position]
        val isLast = position == clubs.size
        viewClubsSquareHolder.bind(club, isLast)
    }

    fun updateClub(club: Club) {
        // The lookup depends on Club's equals, and a club that is not in the list is ignored.
        val clubIndex = clubs.indexOf(club)
        if (clubIndex == -1) {
            return
        }
        clubs[clubIndex] = club
        notifyItemChanged(clubIndex)
    }
}
