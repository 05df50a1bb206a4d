/*
 * Builds RecyclerView rows for text, panel and heading components. onCreateViewHolder maps the
 * view type to a layout and holder class, and onBindViewHolder casts the item at the position to
 * the class paired with that type, stores it on the holder and calls bind.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class TextHeadingPanelComponentAdapter : BaseComponentAdapter() {

    // View types: 0 = text, 9 = panel, 11 = heading
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The numbers 0, 9 and 11 must agree with onBindViewHolder; any other type throws
        // RuntimeException.
        return when (viewType) {
            0 -> {
                val itemView =
                    inflater.inflate(R.layout.shake_sdk_component_text, parent, false)
                TextItemViewHolder(itemView)
            }

            9 -> {
                val itemView =
                    inflater.inflate(R.layout.shake_sdk_component_panel, parent, false)
                PanelViewHolder(itemView)
            }

            11 -> {
                val itemView =
                    inflater.inflate(R.layout.shake_sdk_component_heading, parent, false)
                HeadingViewHolder(itemView)
            }

            else -> throw RuntimeException("Component not found")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // A text row expects an IconLabelItem and a heading row an IconTextItem; a mismatched item
        // throws ClassCastException, and an unlisted type binds nothing.
        when (holder.itemViewType) {
            0 -> {
                val textItemViewHolder = holder as TextItemViewHolder
                textItemViewHolder.component = (getItem(position) as IconLabelItem)
                textItemViewHolder.bind()
            }

            9 -> {
                val panelViewHolder = holder as PanelViewHolder
                panelViewHolder.component = (getItem(position) as PanelComponent)
                panelViewHolder.bind()
            }

            11 -> {
                val headingViewHolder = holder as HeadingViewHolder
                headingViewHolder.component = (getItem(position) as IconTextItem)
                headingViewHolder.bind()
            }
        }
    }
}
