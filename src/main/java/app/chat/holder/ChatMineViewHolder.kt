/*
 * Shows one of the current user's own chat messages in a two-label row, with the text in the title
 * label and a status line in the subtitle label. bind first drops any click listener left from an
 * earlier message, then picks a helper by state. Sending shows a status line, sent hides it and
 * sets the row padding, and a send error shows an error line and makes the row tap to retry.
 */
package app.chat.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.binding2.TwoLabelBinding
import app.resources.ResourceIds
import chat2.ChatMessage2.ChatMessageMine
import fr.quanevia.chat.presentation.ChatAdapter

class ChatMineViewHolder(
    private val binding: TwoLabelBinding, private val listener: ChatAdapter.ChatAdapterListener
) : RecyclerView.ViewHolder(
    binding.root
) {


    private val chatContentView: AppCompatTextView
        get() = binding.titleText

    private val chatInfoView: AppCompatTextView
        get() = binding.subtitleText

    private fun bindSending(chatMessage: ChatMessageMine) {
        chatInfoView.text = itemView.context.getString(ResourceIds.chat_message_sending)
        chatInfoView.visibility = View.VISIBLE
        chatContentView.text = chatMessage.content
    }

    private fun bindSent(chatMessage: ChatMessageMine) {
        chatInfoView.visibility = View.GONE
        chatContentView.text = chatMessage.content
        applyBubblePadding(chatMessage.isFirst)
    }

    // The first message of a group gets a larger top spacing.
    private fun applyBubblePadding(isFirst: Boolean) {
        // Sizes are converted from dp to pixels with the system display metrics; at density 2.0,
        // 16dp sides become 32px and the top becomes 28px or 4px, while the bottom stays 0.
        val paddingHorizontal = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            16f,
            Resources.getSystem().displayMetrics
        ).toInt()
        val paddingVertical = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            if (isFirst) 14f else 2f,
            Resources.getSystem().displayMetrics
        )
            .toInt()

        itemView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, 0)
    }

    private fun bindError(
        chatMessage: ChatMessageMine, listener: ChatAdapter.ChatAdapterListener
    ) {
        chatInfoView.text = itemView.context.getString(ResourceIds.chat_message_sending_error)
        chatInfoView.visibility = View.VISIBLE
        chatContentView.text = chatMessage.content
        itemView.setOnClickListener { listener.onRetrySendMessage(chatMessage.id, chatMessage.content) }
    }

    fun bind(chatMessage: ChatMessageMine) {
        // Holders are recycled, so without this a retry listener from an error row would still
        // fire on a row now showing a sent or sending message.
        itemView.setOnClickListener(null)
        when (chatMessage.state) {
            ChatMessageMine.MessageState.SENT -> bindSent(chatMessage)
            ChatMessageMine.MessageState.SENDING -> bindSending(chatMessage)
            ChatMessageMine.MessageState.SENDING_ERROR -> bindError(chatMessage, listener)
            else -> {}
        }
    }

}
