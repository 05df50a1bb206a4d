package fr.quanevia.business.search.ui.main.items

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import fr.quanevia.R
import fr.quanevia.business.search.ui.main.SearchAdapter
import fr.quanevia.business.search.ui.specific.SearchSpecificAdapter
import fr.quanevia.models.Tag

/**
 * A hashtag among search results ("#label"), in the search screen or in the list of all matching tags; both overloads
 * bind the same row and differ only in which adapter's listener hears the tap.
 */
class ViewHolderSearchTag(root: View) : RecyclerView.ViewHolder(root) {
    private val label: TextView = root.findViewById(R.id.name)

    fun bind(tag: Tag, listener: SearchAdapter.OnSearchListener) {
        label.text = "#${tag.label}"
        itemView.setOnClickListener { listener.onTagClicked(tag) }
    }

    fun bind(tag: Tag, listener: SearchSpecificAdapter.OnSpecificSearchListener) {
        label.text = "#${tag.label}"
        itemView.setOnClickListener { listener.onTagClicked(tag) }
    }
}
