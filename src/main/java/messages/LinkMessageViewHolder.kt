/*
 * Binds a link message into a two-text row: the message text goes into the title view, links take
 * the app link color, and the timestamp goes into the subtitle.
 */
package messages

import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.TwoTextBinding
import app.chat.model.Message2
import app.resources.ColorResources

class LinkMessageViewHolder(
    private val binding: TwoTextBinding
) : RecyclerView.ViewHolder(binding.root) {

    private val messageText: AppCompatTextView
        get() = binding.titleText

    private val messageTimestamp: AppCompatTextView
        get() = binding.subtitleText

    fun bind(message: Message2.YourMessage) {

        val v: TextView = messageText
        // The link color is set before the text is assigned and is read from the color resource
        // again on every bind.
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
