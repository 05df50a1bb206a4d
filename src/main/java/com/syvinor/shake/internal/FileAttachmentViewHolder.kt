/*
 * Shows a horizontal row of file attachments in a nested RecyclerView inside one list row. The
 * owner assigns component before bind. bind then wires the adapter's five click callbacks from the
 * component and submits its items. submitFiles also writes the list back to component.items, so
 * the component and the adapter hold the same list.
 */
package com.syvinor.shake.internal

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.internal.helpers.SpeedyLinearLayoutManager

internal class FileAttachmentViewHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * Must be assigned before bind or submitFiles is called, because reading an unset lateinit
     * throws UninitializedPropertyAccessException.
     */
    lateinit var component: AttachmentsState

    private val filesList: RecyclerView =
        itemView.findViewById(R.id.shake_sdk_recycler_files)

    private val layoutManager = SpeedyLinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)
    private val adapter = FilesAdapter()

    init {
        filesList.layoutManager = layoutManager
        // Turned off so the inner horizontal list does not join in the parent list's nested
        // scrolling.
        filesList.isNestedScrollingEnabled = false
        filesList.adapter = adapter
    }

    override fun bind() {
        adapter.onButtonClick = component.onDismiss
        adapter.onFileClick = component.onItemClick
        adapter.onImageClick = component.onPositiveAction
        adapter.onVideoClick = component.onItemLongClick
        adapter.onOtherClick = component.onNegativeAction
        val fileItems = component.items
        submitFiles(fileItems)
    }

    fun submitFiles(fileItems: List<IdentifiedValue>) {
        component.items = fileItems
        // Compared before submitList, so it uses the old item count; the list scrolls only when the new
        // list is longer.
        val circular = adapter.itemCount < fileItems.size
        adapter.submitList(fileItems)
        if (circular) {
            filesList.smoothScrollToPosition(adapter.itemCount)
        }
    }
}
