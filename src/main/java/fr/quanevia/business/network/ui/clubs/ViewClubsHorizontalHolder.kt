/*
 * Shows a nested horizontal list of clubs in one row. The adapter is built once per holder around
 * the click listener and reused, and bind attaches it and replaces its clubs.
 */
package fr.quanevia.business.network.ui.clubs

import fr.quanevia.R
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import fr.quanevia.models.Club

internal class ViewClubsHorizontalHolder(view: View?, clubsClickListener: ViewClubsSquareHolder.ClubClickListener) : RecyclerView.ViewHolder(view!!) {

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView
    private val adapter: ClubsHorizontalAdapter

    init {
        adapter = ClubsHorizontalAdapter(clubsClickListener)
        ButterKnife.bind(this, view!!)
    }

    fun bind(clubs: ArrayList<Club>) {
        recyclerView.adapter = adapter
        adapter.setClubs(clubs)
    }

    /**
     * Forwards to the nested adapter, so one club can be redrawn without rebinding the whole row.
     */
    fun updateClub(club: Club) {
        adapter.updateClub(club)
    }
}
