/*
 * Carries a mutable list of identified values and optional callbacks for dismiss, click, long
 * click, positive and negative actions into a ListItem.
 */
package com.syvinor.shake.internal

internal class AttachmentsState(
    var items: List<IdentifiedValue>,
    val onDismiss: (() -> Unit)?,
    val onItemClick: ((clickedItem: Int) -> Unit)?,
    val onItemLongClick: ((clickedItem: Int) -> Unit)?,
    val onPositiveAction: ((clickedItem: Int) -> Unit)?,
    val onNegativeAction: ((clickedItem: Int) -> Unit)?,
    id: Int,
    tag: String
) :
    ListItem(id, 4, tag)
