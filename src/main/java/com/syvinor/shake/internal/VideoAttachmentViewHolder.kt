/*
 * Shows one video attachment as a muted, looping preview with a remove button, styled from the
 * theme loader. Clicks on the row and on the remove button report the adapter position to the
 * optional callbacks. The owner calls loadVideo to set the file. Each layout change of the preview
 * starts playback, and once the player is prepared it loops with zero volume. Exceptions while
 * loading or starting are swallowed.
 */
package com.syvinor.shake.internal

import android.content.res.ColorStateList
import android.media.MediaPlayer
import android.media.MediaPlayer.OnPreparedListener
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R
import com.syvinor.shake.internal.domain.models.Attachment
import com.syvinor.shake.internal.shake.theme.ShakeThemeLoader
import com.syvinor.shake.internal.view.ScalingVideoView

internal class VideoAttachmentViewHolder(
    itemView: View,
    private val onAttachmentClick: ((Int) -> Unit)?,
    private val onRemoveClick: ((Int) -> Unit)?,
) : RecyclerView.ViewHolder(itemView) {
    private val themeLoader: ShakeThemeLoader?
    private val videoRoot: MaterialCardView
    private val removeButton: RelativeLayout
    private val removeButtonBackground: ImageView
    private val videoPreview: ScalingVideoView

    init {
        themeLoader = AppServices.getThemeLoader()
        videoRoot =
            itemView.findViewById(R.id.shake_sdk_video_attachment_root)
        removeButton =
            itemView.findViewById(R.id.shake_sdk_remove_file)
        removeButtonBackground =
            itemView.findViewById(R.id.shake_sdk_remove_button_bg)
        videoPreview = itemView.findViewById(R.id.shake_sdk_video_preview)

        // adapterPosition is read at click time, so it reflects the current slot. It can be
        // RecyclerView.NO_POSITION, which is passed on unchanged.
        itemView.setOnSafeClickListener { onAttachmentClick?.invoke(this@VideoAttachmentViewHolder.adapterPosition) }
        // Without a theme loader, corners get radius 0 and the remove button is tinted with color
        // 0.
        videoRoot.radius = themeLoader?.getBorderRadius() ?: 0f
        val colorStateList: ColorStateList = ColorStateList.valueOf(
            themeLoader?.getBackgroundColor() ?: 0
        )
        removeButtonBackground.setImageTintList(colorStateList)
        removeButton.setOnSafeClickListener { onRemoveClick?.invoke(this@VideoAttachmentViewHolder.adapterPosition) }
        // startVideo runs after every layout pass of the preview, so start is called again on each
        // later size or position change.
        videoPreview.addOnLayoutChangeListener(
            View.OnLayoutChangeListener { v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
                startVideo()
            })
        videoPreview.setOnPreparedListener(
            OnPreparedListener { mp: MediaPlayer ->
                mp.setLooping(true)
                mp.setVolume(0f, 0f)
            })
    }

    fun loadVideo(attachment: Attachment) {
        try {
            videoPreview.setVideoPath(attachment.editingFile)
        } catch (ignored: Exception) {
        }
    }

    private fun startVideo() {
        try {
            videoPreview.start()
        } catch (ignored: Exception) {
        }
    }
}
