/*
 * Shows a fixed list of three navigation rows that all use one layout. Each row's position chooses
 * the type string that is passed to its holder together with the listener.
 */
package fr.quanevia.business.network.ui.clubs

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.quanevia.R

class ClubsNavigationAdapter(private val listener: ViewClubsNavigationHolder.ClubsNavigationListener)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return ViewHolderClubNavigationItem(inflater.inflate(R.layout.view_clubs_navigation_item, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolderClubNavigationItem).bind(listener, getViewType(position))
    }

    /**
     * Position 0 maps to "groups" and 1 to "discover"; every other position, which here means only
     * position 2, maps to "create".
     */
    private fun getViewType(position: Int): String {
        when (position) {
            0 -> return "groups"
            1 -> return "discover"
        }
        return  "create"
    }

    /**
     * The count must stay in line with the mapping in getViewType.
     */
    override fun getItemCount(): Int {
        return 3
    }


}
