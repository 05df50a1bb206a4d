package com.syvinor.shake.internal

import androidx.recyclerview.widget.DiffUtil

/**
 * This class uses DiffUtil to calculate the difference between two lists of IdentifiedValue items.
 * It provides optimized update operations
 */
internal class ItemDiffCallback : DiffUtil.ItemCallback<IdentifiedValue>() {
    /**
     * Identity is the identifier alone, so an item whose identifier changes is treated as a
     * removal plus an insertion.
     */
    override fun areItemsTheSame(oldItem: IdentifiedValue, newItem: IdentifiedValue): Boolean {
        return oldItem.id == newItem.id
    }

    // Checks whether contents changed for an item which are important for the user and have visual changes.
    // In this case we check if attachment has changed.
    override fun areContentsTheSame(oldItem: IdentifiedValue, newItem: IdentifiedValue): Boolean {
        if (oldItem is FilesImageItem && newItem is FilesImageItem) {
            return oldItem.attachment == newItem.attachment
        }

        if (oldItem is FilesVideoItem && newItem is FilesVideoItem) {
            return oldItem.attachment == newItem.attachment
        }

        if (oldItem is FilesOtherItem && newItem is FilesOtherItem) {
            return oldItem.attachment == newItem.attachment
        }

        // Item types other than the three attachment kinds never report a content change, so their
        // rows are not rebound when other fields differ.
        return true
    }

    // Uses the new attachment as the change payload for attachment items.
    override fun getChangePayload(oldItem: IdentifiedValue, newItem: IdentifiedValue): Any? {
        // The payload is handed to the bound view holder so it can update just the attachment
        // instead of a full rebind.
        if (oldItem is FilesImageItem && newItem is FilesImageItem) {
            return newItem.attachment
        }

        if (oldItem is FilesVideoItem && newItem is FilesVideoItem) {
            return newItem.attachment
        }

        if (oldItem is FilesOtherItem && newItem is FilesOtherItem) {
            return newItem.attachment
        }

        // Mixed or other item types fall back to the default payload.
        return super.getChangePayload(oldItem, newItem)
    }
}
