/*
 * Backs a bottom sheet list of ToggleItem rows. setItems replaces the whole list and forces a full
 * redraw, and each row receives the current onToggle when it is bound.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class ToggleListAdapter : RecyclerView.Adapter<ToggleViewHolder>() {

    /**
     * Handed to each row at bind time, so a new value reaches only rows that are bound after the
     * change.
     */
    var onToggle: ((ToggleItem, Boolean) -> Unit)? = null
    private var items: List<ToggleItem> = emptyList()

    fun setItems(value: List<ToggleItem>) {
        items = value
        // Without a computed diff, every row is rebuilt, including rows whose item did not change.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToggleViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val rootView =
            inflater.inflate(R.layout.shake_sdk_bottom_sheet_dialog_toggle_item, parent, false)

        return ToggleViewHolder(rootView)
    }

    override fun onBindViewHolder(holder: ToggleViewHolder, position: Int) {
        holder.bind(items[position], onToggle)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
