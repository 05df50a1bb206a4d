/*
 * Shows an image message in a recycler row. bind loads the image at the message image size from
 * dimension resources. It also sets a click listener that opens a PictureDialog with the same
 * image URL.
 */
package messages

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ImageFrameBinding
import app.chat.model.Message2
import app.extensions.loadImageWithTag
import app.messaging.ui.PictureDialog
import app.resources.DimenResources
import app.resources.StringResourceIds

class ImageMessageViewHolder(private val binding: ImageFrameBinding) : RecyclerView.ViewHolder(binding.root) {

    private val messageImage: ImageView
        get() = binding.icon

    fun bind(message: Message2.YourImageMessage) {

        // The image corners are rounded by the dimension resource, in pixels, matching the
        // sensitive image holder.
        messageImage.loadImageWithTag(
            message.imageUrl,
            itemView.resources.getDimensionPixelSize(DimenResources.messageImageSize)
        )

        // The listener is set again on each bind, replacing the one left from the holder's
        // previous message when the row is recycled.
        messageImage.setOnClickListener {
            openImageDialog(this, message, it)
        }
    }

    companion object {
        /**
         * A new dialog is built from the holder's context on every call, so each tap opens a fresh
         * dialog.
         */
        private fun openImageDialog(holder: ImageMessageViewHolder, message: Message2.YourImageMessage, view: View) {

            val dialog = PictureDialog(
                holder.itemView.context,
                StringResourceIds.pictureDialogTheme
            )
            dialog.loadPicture(message.imageUrl)
            dialog.show()
        }
    }
}
