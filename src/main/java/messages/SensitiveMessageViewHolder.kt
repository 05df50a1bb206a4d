/*
 * Shows an image message that can be hidden behind a sensitive-content overlay. bind loads the
 * image, shows or hides the sender picture, and wires a tap to a PictureDialog. It then sets the
 * overlay from displaySensitiveContent. Every bind resets each view's visibility, because a
 * recycled holder keeps whatever state its previous message left.
 */
package messages

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding2.OverlayImageBinding
import app.chat.model.Message2
import app.extensions.loadImageWithTag
import app.messaging.ui.PictureDialog
import app.resources.DimenResources
import app.resources.ResourceIds
import app.resources.StringResourceIds
import fr.quanevia.design.molecules.SensitiveOverlayView
import ui.loadProfilePic

class SensitiveMessageViewHolder(
    private val binding: OverlayImageBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val messageImage: ImageView
        get() = binding.imageView

    private val messageUserPicture: ImageView
        get() = binding.secondImageView

    private val sensitiveOverlayView: SensitiveOverlayView
        get() = binding.overlayView


    fun bind(message: Message2.TheirImageMessage, displaySensitiveContent: Boolean) {
        messageImage.loadImageWithTag(
            message.imageUrl,
            itemView.resources.getDimensionPixelSize(DimenResources.messageImageSize)
        )

        // Only null or empty URLs hide the picture here, so a whitespace-only URL is still passed
        // to loadProfilePic.
        if (!message.pictureUrl.isNullOrEmpty()) {
            messageUserPicture.visibility = View.VISIBLE
            messageUserPicture.loadProfilePic(message.pictureUrl, message.userId)
        } else {
            messageUserPicture.visibility = View.GONE
        }

        messageImage.setOnClickListener {
            openInfoDialog(this, message, it)
        }

        sensitiveOverlayView.run {
            // When sensitive content is allowed the overlay is hidden outright and bind is
            // skipped.
            visibility = if (displaySensitiveContent) View.GONE else View.VISIBLE

            if (!displaySensitiveContent) {
                clipToOutline = true
                // onReveal hides only this overlay view and leaves displaySensitiveContent
                // unchanged, so the reveal lasts only until the next bind.
                bind(
                    title = itemView.resources.getString(ResourceIds.sensitiveOverlayTitle),
                    onReveal = {
                        visibility = View.GONE
                    }
                )
            }
        }

    }

    companion object {
        private fun openInfoDialog(
            holder: SensitiveMessageViewHolder,
            message: Message2.TheirImageMessage,
            view: View
        ) {
            val dialog = PictureDialog(
                holder.itemView.context,
                StringResourceIds.pictureDialogTheme
            )
            dialog.loadPicture(message.imageUrl)
            dialog.show()
        }
    }
}
