package messages

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ImageFrameBinding
import app.chat.model.ChatMessage
import app.extensions.loadImage
import app.messaging.ui.PictureDialog
import app.resources.DimenResources
import app.resources.StringResourceIds

/**
 * Shows the current user's own image message; there is no avatar or overlay here.
 */
class ImageMessageViewHolder(private val binding: ImageFrameBinding) : RecyclerView.ViewHolder(binding.root) {

    private val messageImage: ImageView
        get() = binding.messageImage

    /**
     * The click listener is replaced on every bind, so a recycled holder opens the image of the
     * current message.
     */
    fun bind(message: ChatMessage.YourImageMessage) {

        // The image is loaded at a fixed pixel size from the dimension resource, matching the
        // sensitive image holder.
        messageImage.loadImage(
            message.imageUrl,
            itemView.resources.getDimensionPixelSize(DimenResources.messageImageSize)
        )

        messageImage.setOnClickListener {
            openImageDialog(this, message, it)
        }
    }

    companion object {
        /**
         * The view argument is unused; only the holder's context and the message URL matter.
         */
        private fun openImageDialog(holder: ImageMessageViewHolder, message: ChatMessage.YourImageMessage, view: View) {

            val dialog = PictureDialog(
                holder.itemView.context,
                StringResourceIds.pictureDialogTheme
            )
            dialog.loadPicture(message.imageUrl)
            dialog.show()
        }
    }
}
