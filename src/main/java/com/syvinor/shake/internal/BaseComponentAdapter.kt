package com.syvinor.shake.internal

import androidx.recyclerview.widget.ListAdapter

/**
 * List of components: each item's view type is the one its ListItem reports, and rows are diffed
 * by ItemDiffCallback2.
 */
abstract class BaseComponentAdapter : ListAdapter<ListItem, BaseViewHolder>(ItemDiffCallback2()) {
    override fun getItemViewType(position: Int): Int = getItem(position).viewType
}
