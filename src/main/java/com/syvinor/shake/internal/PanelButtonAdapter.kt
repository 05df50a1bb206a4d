/*
 * Feeds a list of panel items to a RecyclerView, inflating one panel button layout per row and
 * letting each view holder bind its item.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

/**
 * Adapter for the panel buttons.
 */
internal class PanelButtonAdapter : RecyclerView.Adapter<PanelButtonViewHolder>() {
    private var items: List<PanelItem> = ArrayList()

    fun setItems(value: List<PanelItem>) {
        // The list is kept by reference, and notifyDataSetChanged redraws every row because no
        // per-item diff is computed.
        items = value
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PanelButtonViewHolder {
        val view =
            LayoutInflater
                .from(parent.context)
                .inflate(
                    R.layout.shake_sdk_item_panel_button,
                    parent,
                    false,
                )
        return PanelButtonViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: PanelButtonViewHolder,
        position: Int,
    ) {
        val item = items[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int = items.size
}
