package com.syvinor.shake.internal

/**
 * Every instance passes the fixed 4 to ListItem with id and tag; any callback may be null.
 */
internal class AttachmentsState<T>(
    var items: List<T>,
    val onDismiss: (() -> Unit)?,
    val onItemClick: ((clickedItem: T?) -> Unit)?,
    val onItemLongClick: ((clickedItem: T?) -> Unit)?,
    val onPositiveAction: ((clickedItem: T?) -> Unit)?,
    val onNegativeAction: ((clickedItem: T?) -> Unit)?,
    id: Int,
    tag: String
) :
    ListItem(id, 4, tag)
