/*
 * Binds a received text message row: it sets the link color, text and timestamp, then shows the
 * sender picture only when the picture URL has non-whitespace content.
 */
package messages

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.LabelRowBinding
import app.chat.model.Message2
import app.resources.ColorResources
import ui.loadProfilePic

class TextMessageViewHolder(
    private val binding: LabelRowBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val messageText: TextView
        get() = binding.titleText

    private val messageTimestamp: TextView
        get() = binding.subtitleText

    private val messageUserPicture: ImageView
        get() = binding.icon

    fun bind(message: Message2.TheirMessage) {
        val v = messageText
        v.setLinkTextColor(
            ContextCompat.getColor(
                itemView.context,
                ColorResources.linkColor
            )
        )
        messageText.text = message.text
        messageTimestamp.text = message.timestamp
        // isNullOrBlank hides the picture for null, empty or whitespace-only URLs such as " ". The
        // GONE branch also clears a picture left visible by a recycled row.
        if (!message.pictureUrl.isNullOrBlank()) {
            messageUserPicture.visibility = View.VISIBLE

            messageUserPicture.loadProfilePic(message.pictureUrl, message.userId)
        } else {
            messageUserPicture.visibility = View.GONE
        }
    }
}
