/*
 * Shows a nested list of club navigation entries in one row. Each bind builds a new adapter around
 * the given listener, whose three callbacks cover discovering clubs, the user's clubs and club
 * creation.
 */
package fr.quanevia.business.network.ui.clubs

import fr.quanevia.R
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife

class ViewClubsNavigationHolder(view: View?) : RecyclerView.ViewHolder(view!!) {

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    init {
        ButterKnife.bind(this, view!!)
    }

    fun bind(listener: ClubsNavigationListener) {
        val adapter = ClubsNavigationAdapter(listener)
        recyclerView.adapter = adapter
    }

    interface ClubsNavigationListener {
        fun onDiscoverClubsClicked()

        fun onClubsClicked()

        fun onCreateClubClicked()
    }
}
