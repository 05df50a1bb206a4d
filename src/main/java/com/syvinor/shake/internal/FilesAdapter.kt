/*
 * Shows attachment rows in a RecyclerView: an add-button row plus separate row layouts for images,
 * videos and other files. Each item's value sets its view type, which picks the layout, the holder
 * class and the bind path. Click callbacks reach holders when they are created, and a changed
 * attachment can be rebound through a payload without a full bind.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment

internal class FilesAdapter : ListAdapter<IdentifiedValue, RecyclerView.ViewHolder>(ItemDiffCallback()) {

    /**
     * Read at bind time, so a new value reaches rows as they are rebound.
     */
    var onButtonClick: (() -> Unit)? = null
    /**
     * This callback and the next three are passed into holders in onCreateViewHolder, so they must
     * be set before rows are created; later changes do not reach existing holders.
     */
    var onImageClick: ((Int) -> Unit)? = null
    var onFileClick: ((Int) -> Unit)? = null
    var onVideoClick: ((Int) -> Unit)? = null
    var onOtherClick: ((Int) -> Unit)? = null

    // View types: 0 add button, 1 image, 2 video, 3 other file
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder.itemViewType) {
            0 -> (holder as AttachmentButtonViewHolder).bindClick(onButtonClick)
            // Each cast assumes the item class matches its view type; for example, a type 1 row
            // must hold a FilesImageItem, or a ClassCastException follows.
            1 -> (holder as AttachmentViewHolder2).bindAttachment((getItem(position) as FilesImageItem).attachment)
            2 -> (holder as VideoAttachmentViewHolder).loadVideo((getItem(position) as FilesVideoItem).attachment)
            3 -> (holder as AttachmentViewHolder).bindAttachment((getItem(position) as FilesOtherItem).attachment)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list falls back to the base implementation, which runs the full bind
        // above.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (holder.itemViewType == 1) {
                // Only the first payload is used, and only when it is an Attachment; type 0 rows
                // and other payloads leave the row as it was.
                val attachment = payloads[0] as? Attachment
                if (attachment != null) {
                    (holder as AttachmentViewHolder2).bindAttachment(attachment)
                }
            }
            if (holder.itemViewType == 2) {
                val attachment = payloads[0] as? Attachment
                if (attachment != null) {
                    (holder as VideoAttachmentViewHolder).loadVideo(attachment)
                }
            }
            if (holder.itemViewType == 3) {
                val attachment = payloads[0] as? Attachment
                if (attachment != null) {
                    (holder as AttachmentViewHolder).bindAttachment(attachment)
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The value must be 0 to 3; any other number reaches the else branch of onCreateViewHolder
        // and throws.
        return getItem(position).value
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.shake_sdk_item_file_button, parent, false)
                AttachmentButtonViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.shake_sdk_item_file_image, parent, false)
                AttachmentViewHolder2(view, onImageClick, onFileClick)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.shake_sdk_item_file_video, parent, false)
                VideoAttachmentViewHolder(view, onVideoClick, onFileClick)
            }
            3 -> {
                val view = LayoutInflater.from(parent.context)
                    .inflate(R.layout.shake_sdk_item_file_other, parent, false)
                AttachmentViewHolder(view, onOtherClick, onFileClick)
            }
            else -> throw RuntimeException("Cannot recognize item type.")
        }
    }

    companion object{
    }
}
