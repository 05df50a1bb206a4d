/*
 * Maps each home-screen component's integer view type to a layout and view holder, then binds the
 * item at a position into that holder. onCreateViewHolder inflates one of six layouts chosen by
 * type code (0, 3, 8, 9, 10, 11). onBindViewHolder casts the holder and the item to the pair that
 * belongs to the same code. Both when blocks must therefore list the same codes.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class HomeComponentAdapter : BaseComponentAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Any code other than the six listed throws RuntimeException, so every item the base
        // adapter reports must use one of them. Each layout is inflated against parent without
        // being attached to it.
        return when (viewType) {
            0 -> {
                val viewItem = inflater
                    .inflate(R.layout.shake_sdk_component_text, parent, false)
                TextItemViewHolder(viewItem)
            }

            8 -> {
                val viewItem = inflater
                    .inflate(R.layout.shake_sdk_component_ticket_item, parent, false)
                TicketViewHolder(viewItem)
            }

            10 -> {
                val viewItem = inflater
                    .inflate(R.layout.shake_sdk_component_pending_item, parent, false)
                TicketViewHolder2(viewItem)
            }

            11 -> {
                val viewItem = inflater
                    .inflate(R.layout.shake_sdk_component_heading, parent, false)
                HeadingViewHolder(viewItem)
            }

            9 -> {
                val viewItem = inflater
                    .inflate(R.layout.shake_sdk_component_panel, parent, false)
                PanelViewHolder(viewItem)
            }

            3 -> {
                val viewItem = inflater
                    .inflate(R.layout.shake_sdk_component_logo, parent, false)
                LogoViewHolder(viewItem)
            }

            else -> throw RuntimeException("Component not found")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // itemViewType is the code the holder was created with, so the holder cast matches. If an
        // item's class differs from the one expected for its code, the cast throws
        // ClassCastException; for example, code 10 needs a PendingItemComponent. A code with no
        // branch here binds nothing.
        when (holder.itemViewType) {
            0 -> {
                val textHolder = holder as TextItemViewHolder
                textHolder.component = getItem(position) as IconLabelItem
                textHolder.bind()
            }

            11 -> {
                val headingHolder = holder as HeadingViewHolder
                headingHolder.component = getItem(position) as IconTextItem
                headingHolder.bind()
            }

            8 -> {
                val ticketItem = holder as TicketViewHolder
                ticketItem.component = getItem(position) as TicketSummaryItem
                ticketItem.bind()
            }

            10 -> {
                val ticketItem = holder as TicketViewHolder2
                ticketItem.component = getItem(position) as PendingItemComponent
                ticketItem.bind()
            }

            9 -> {
                val panelItem = holder as PanelViewHolder
                panelItem.component = getItem(position) as PanelComponent
                panelItem.bind()
            }

            // Code 3 pairs the logo layout and LogoViewHolder with ButtonItem2 items.
            3 -> {
                val logoItem = holder as LogoViewHolder
                logoItem.component = getItem(position) as ButtonItem2
                logoItem.bind()
            }
        }
    }
}
