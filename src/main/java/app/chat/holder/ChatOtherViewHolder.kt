/*
 * Shows a chat message from another user: its text, an optional info line and an optional profile
 * picture, with top padding that depends on whether the message starts a group. bind sets the text
 * and visibility of every view on each call, so a recycled row keeps no values from an earlier
 * message. Taps on the picture report that message's user id to the adapter listener.
 */
package app.chat.holder

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.binding2.TwoLabelBinding2
import chat2.ChatMessage2.ChatMessageOthers
import fr.quanevia.chat.presentation.ChatAdapter
import ui.loadProfilePic

class ChatOtherViewHolder(
    private val binding: TwoLabelBinding2, private val listener: ChatAdapter.ChatAdapterListener
) : RecyclerView.ViewHolder(
    binding.root
) {


    private val userPictureView: AppCompatImageView
        get() = binding.icon


    private val chatContentView: AppCompatTextView
        get() = binding.labelOne

    private val chatInfoView: AppCompatTextView
        get() = binding.labelTwo

    // The first message of a group gets a larger top spacing.
    private fun applyBubblePadding(isFirst: Boolean) {
        val paddingHorizontal = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
        ).toInt()
        // Same dp-to-pixel sizing as the sender's row: 16dp sides, 14dp or 2dp top, and no bottom
        // padding.
        val paddingVertical = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, if (isFirst) 14f else 2f, Resources.getSystem().displayMetrics
        ).toInt()
        itemView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, 0)
    }

    fun bind(chatMessage: ChatMessageOthers) {
        if (chatMessage.info != null) {
            chatInfoView.text = chatMessage.info
            chatInfoView.visibility = View.VISIBLE
        } else {
            chatInfoView.visibility = View.GONE
        }
        if (chatMessage.userPictureUrl != null) {
            userPictureView.visibility = View.VISIBLE
            userPictureView.isClickable = true
            userPictureView.loadProfilePic(
                chatMessage.userPictureUrl, chatMessage.userId
            )
        } else {
            // INVISIBLE rather than GONE keeps the picture's space, so the text stays at the same
            // offset as rows that show a picture.
            userPictureView.visibility = View.INVISIBLE
            userPictureView.isClickable = false
        }
        userPictureView.setOnClickListener { listener.onUserPictureClicked(chatMessage.userId) }
        chatContentView.text = chatMessage.content
        applyBubblePadding(chatMessage.isFirst)
    }

}
