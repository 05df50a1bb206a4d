/*
 * Holds the views of one attachment row in a RecyclerView: the card and remove-button styling come
 * once from the theme loader, and each bind fills in only the file name and extension. Taps on the
 * row and on the remove button report the holder's adapter position to the optional callbacks, so
 * the adapter decides what to open or remove. Either callback may be null, in which case that tap
 * does nothing.
 */
package com.syvinor.shake.internal

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader

class AttachmentViewHolder(
    itemView: View,
    private val onItemClick: ((Int) -> Unit)?,
    private val onRemoveClick: ((Int) -> Unit)?
) : RecyclerView.ViewHolder(itemView) {

    private val card: MaterialCardView
    private val removeButton: RelativeLayout
    private val removeButtonBackground: ImageView
    private val fileNameView: TextView
    private val fileExtView: TextView

    private val themeLoader: ShakeThemeLoader? = AppServices.getThemeLoader()

    init {
        itemView.setOnSafeClickListener {
            // adapterPosition is read when the tap happens, not when the holder is built, so a
            // recycled or shifted holder reports its current row; it may be
            // RecyclerView.NO_POSITION (-1) if the holder is no longer bound.
            onItemClick?.invoke(adapterPosition)
        }

        card = itemView.findViewById(R.id.shake_sdk_other_attachment_root)
        removeButton = itemView.findViewById(R.id.shake_sdk_remove_file)
        removeButtonBackground = itemView.findViewById(R.id.shake_sdk_remove_button_bg)
        fileNameView = itemView.findViewById(R.id.shake_sdk_attachment_file_name)
        fileExtView = itemView.findViewById(R.id.shake_sdk_attachment_file_ext)

        // Without a theme loader the card gets square corners and colour 0, which is fully
        // transparent.
        val radius = themeLoader?.getBorderRadius() ?: 0f
        val borderColor = themeLoader?.getOutlineColor() ?: 0
        val backgroundColor = themeLoader?.getSecondaryBackgroundColor() ?: 0
        val removeBackgroundColor = themeLoader?.getBackgroundColor() ?: 0

        card.setCardBackgroundColor(backgroundColor)
        card.radius = radius
        card.strokeColor = borderColor

        // A single-colour state list tints the remove button's background image the same in every
        // state.
        val stateList = ColorStateList.valueOf(removeBackgroundColor)
        removeButtonBackground.imageTintList = stateList

        removeButton.setOnSafeClickListener {
            onRemoveClick?.invoke(adapterPosition)
        }
    }

    /**
     * Only the texts change per bind; styling set in init carries over when the holder is reused.
     */
    fun bindAttachment(attachment: Attachment) {
        fileNameView.text = attachment.fileName
        fileExtView.text = attachment.fileExt
    }
}
