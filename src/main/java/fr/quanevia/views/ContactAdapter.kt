package fr.quanevia.views

import android.annotation.SuppressLint
import androidx.recyclerview.widget.RecyclerView

/**
 * A list of users to pick from (the new conversation's contacts): the subclass draws the rows, this
 * keeps the items, replaced by a first page and extended by the next ones.
 */
abstract class ContactAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    protected val items = ArrayList<Any?>()

    override fun getItemCount(): Int = items.size

    @SuppressLint("NotifyDataSetChanged")
    fun replaceItems(newItems: List<Any?>) {
        items.clear()
        items.addAll(newItems)
        notifyDataSetChanged()
    }

    fun addItems(moreItems: List<Any?>) {
        val start = items.size
        items.addAll(moreItems)
        notifyItemRangeInserted(start, moreItems.size)
    }
}
