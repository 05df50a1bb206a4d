/*
 * Shows an attachment as an image preview inside a themed card and passes taps on the card and on
 * its remove button to the callbacks as the holder's adapter position. Theme values are applied
 * once in init, and bindAttachment only swaps the bitmap, so the same holder can be rebound to
 * other attachments.
 */
package com.syvinor.shake.internal

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment

internal class AttachmentViewHolder2(
    itemView: View,
    private val onItemClick: ((Int) -> Unit)?,
    private val onRemoveClick: ((Int) -> Unit)?
) : RecyclerView.ViewHolder(itemView) {

    private val themeLoader = AppServices.getThemeLoader()

    private val cardRoot: MaterialCardView =
        itemView.findViewById(R.id.shake_sdk_image_attachment_root)
    private val removeButton: RelativeLayout =
        itemView.findViewById(R.id.shake_sdk_remove_file)
    private val removeButtonBackground: ImageView =
        itemView.findViewById(R.id.shake_sdk_remove_button_bg)
    private val imagePreview: ImageView =
        itemView.findViewById(R.id.shake_sdk_image_preview)

    init {
        itemView.setOnSafeClickListener {
            // The position is read when the tap happens, not when the holder is built, so it
            // follows any moves since creation.
            onItemClick?.invoke(adapterPosition)
        }

        cardRoot.radius = themeLoader?.getBorderRadius() ?: 0f

        // Without a theme loader, the tint falls back to color 0.
        val bgTint = themeLoader?.getBackgroundColor() ?: 0
        removeButtonBackground.imageTintList = ColorStateList.valueOf(bgTint)

        removeButton.setOnSafeClickListener {
            onRemoveClick?.invoke(adapterPosition)
        }

        imagePreview.scaleType = ImageView.ScaleType.FIT_CENTER
        imagePreview.adjustViewBounds = true
    }

    fun bindAttachment(attachment: Attachment) {
        val bitmap = FileUtils.decodeBitmap(attachment.editingFile)
        imagePreview.setImageBitmap(bitmap)
    }
}
