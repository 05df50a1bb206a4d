/*
 * Holds a nested horizontal RecyclerView of club cards. bind gives it a new
 * HorizontalRectangleClubsAdapter built with the listener and this holder's tracking reason, then
 * the club list; updateMemberStatus forwards to that adapter.
 */
package fr.quanevia.business.network.ui.clubs

import fr.quanevia.R
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import fr.quanevia.models.Club

class ViewHolderHorizontalRectangleClubs(view: View, private val trackingRecommendedReason: String) : RecyclerView.ViewHolder(view) {

    @BindView(R.id.recyclerView) lateinit var recyclerView: RecyclerView

    init {
        ButterKnife.bind(this, view)
    }

    fun bind(clubs : ArrayList<Club>, listener: DiscoverClubsAdapter.DiscoverClubsListener) {
        // A new adapter on every bind replaces the previous one and its clubs.
        recyclerView.adapter = HorizontalRectangleClubsAdapter(listener, trackingRecommendedReason)
        (recyclerView.adapter as HorizontalRectangleClubsAdapter).setClubs(clubs)
    }

    /**
     * The cast fails if bind has not set an adapter.
     */
    fun updateMemberStatus(club: Club) {
        (recyclerView.adapter as HorizontalRectangleClubsAdapter).updateMemberStatus(club)
    }
}
