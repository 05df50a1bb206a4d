/*
 * Tells a RecyclerView diff which rows are the same item (matched by id) and whether their shown
 * content changed, comparing one or two chosen fields per row type and passing partial-update
 * payloads for two of them.
 */
package com.syvinor.shake.internal

import androidx.recyclerview.widget.DiffUtil

internal class ItemDiffCallback2 : DiffUtil.ItemCallback<ListItem>() {

    override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Each branch compares only its listed fields, so other fields may differ without a rebind;
     * pairs of different or unlisted types fall to else and count as unchanged.
     */
    override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean {
        return when {
            oldItem is IconLabelItem  && newItem is IconLabelItem -> oldItem.label ==  newItem.label
            oldItem is AttachmentsState && newItem is AttachmentsState -> oldItem.items == newItem.items
            oldItem is PanelComponent && newItem is PanelComponent -> oldItem.items == newItem.items
            oldItem is PickerComponent && newItem is PickerComponent -> oldItem.selectedIndex == newItem.selectedIndex
            oldItem is SelectableItem && newItem is SelectableItem -> oldItem.isSelected == newItem.isSelected
            oldItem is ChatBubbleRecipientComponent && newItem is ChatBubbleRecipientComponent -> oldItem.text == newItem.text
            oldItem is ChatMessageItem && newItem is ChatMessageItem -> oldItem.isMine == newItem.isMine && oldItem.isFailed == newItem.isFailed
            oldItem is TicketSummaryItem && newItem is TicketSummaryItem -> oldItem.enabled == newItem.enabled
            else -> true
        }
    }

    /**
     * The payload is the new attachments list or the whole new chat message, so the adapter can
     * bind partially; other types get the default payload.
     */
    override fun getChangePayload(oldItem: ListItem, newItem: ListItem): Any? {
        return when {
            oldItem is AttachmentsState && newItem is AttachmentsState -> newItem.items
            oldItem is ChatMessageItem && newItem is ChatMessageItem -> newItem
            else -> super.getChangePayload(oldItem, newItem)
        }
    }
}
