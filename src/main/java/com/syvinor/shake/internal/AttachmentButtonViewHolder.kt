/*
 * Draws the add-file button as a themed oval and forwards taps on the root view to a listener.
 */
package com.syvinor.shake.internal

import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.syvinor.shake.R

internal class AttachmentButtonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val theme = AppServices.getThemeLoader()
    /**
     * Both views are nullable, so a layout that lacks one simply skips its styling or its click.
     */
    private val attachmentRoot: FrameLayout? =
        itemView.findViewById(R.id.shake_sdk_button_attachment_root)
    private val addFileButton: FrameLayout? =
        itemView.findViewById(R.id.shake_sdk_button_add_file)

    init {
        // Runs once per holder. With no theme loader, the elevation is 0 and the fill color is 0,
        // which is fully transparent.
        addFileButton?.background = createBackground()
        addFileButton?.elevation = theme?.getElevation() ?: 0f
    }

    /**
     * A null listener still installs a click handler, which then does nothing.
     */
    fun bindClick(listener: (() -> Unit)?) {
        attachmentRoot?.setOnSafeClickListener { listener?.invoke() }
    }

    private fun createBackground(): Drawable {
        val background = GradientDrawable()
        background.shape = GradientDrawable.OVAL
        background.setColor(theme?.getSecondaryBackgroundColor() ?: 0)
        return background
    }
}
