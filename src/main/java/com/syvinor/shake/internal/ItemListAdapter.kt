/*
 * Backs a bottom sheet list of ListDialogItem rows. setItems replaces the whole list and forces a
 * full redraw, and each row receives the current onItemClick when it is bound.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class ItemListAdapter : RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * Handed to each row at bind time, so a new value reaches only rows that are bound after the
     * change.
     */
    var onItemClick: ((ListDialogItem) -> Unit)? = null
    private var items: List<ListDialogItem> = emptyList()

    fun setItems(value: List<ListDialogItem>) {
        items = value
        // Without a computed diff, every row is rebuilt, including rows whose item did not change.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val rootView =
            inflater.inflate(R.layout.shake_sdk_bottom_sheet_dialog_list_item, parent, false)

        return ItemViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        holder.bind(items[position], onItemClick)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
