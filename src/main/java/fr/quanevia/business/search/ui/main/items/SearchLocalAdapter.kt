/*
 * Fills a RecyclerView with a fixed row of four cards, one per content type. Each position maps to
 * a type string that ViewHolderSearchLocalItem uses both to style the card and to report the
 * tapped type to the listener.
 */
package fr.quanevia.business.search.ui.main.items

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import fr.quanevia.R
import fr.quanevia.business.topics.topics.DiscoverAdapter

class SearchLocalAdapter(private val listener: DiscoverAdapter.SearchLocalListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = 4

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolderSearchLocalItem(LayoutInflater.from(parent.context).inflate(R.layout.view_search_local_item, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolderSearchLocalItem).bind(listener, getViewType(position))
    }

    /**
     * Any position past 2 falls to "pois", so position 3 becomes the last card.
     */
    private fun getViewType(position: Int): String {
        return when (position) {
            0 -> "moms"
            1 -> "posts"
            2 -> "events"
            else -> "pois"
        }
    }
}
