package messages

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.TwoTextBinding
import app.chat.model.ChatMessage
import app.resources.ColorResources

/**
 * Shows the current user's text message, with links tinted and no avatar.
 */
class LinkMessageViewHolder(
    private val binding: TwoTextBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val messageText: AppCompatTextView
        get() = binding.messageText

    private val messageTimestamp: AppCompatTextView
        get() = binding.messageTimestamp

    fun bind(message: ChatMessage.YourMessage) {

        val v: TextView = messageText
        // The link colour is applied on each bind so recycled views keep a consistent tint.
        v.setLinkTextColor(
            ContextCompat.getColor(
                itemView.context,
                ColorResources.linkColor
            )
        )
        messageText.text = message.text

        messageTimestamp.text = message.timestamp
    }
}
