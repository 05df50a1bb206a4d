/*
 * Binds one ChatBubbleRecipientComponent into a card styled from themeLoader: its color once per
 * holder, and its text, time and corners on every bind. With no themeLoader the color is 0 and all
 * corners are square.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R

/**
 * A message from the support side: the bubble on the left, the mirror of the sender bubble; the
 * last of a run shows the time (written from its callers).
 */
internal class RecipientChatBubbleViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val bubbleBackground: MaterialCardView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_recipient_bg)
    private val messageText: TextView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_recipient_text)
    private val timeText: TextView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_recipient_time)

    lateinit var component: ChatBubbleRecipientComponent

    init {
        bubbleBackground.setCardBackgroundColor(themeLoader?.getSecondaryBackgroundColor() ?: 0)
    }

    override fun bind() {
        messageText.text = component.text
        timeText.text = DateUtils.formatForDisplay(component.timestamp)
        // The time row shows only when isMine is true.
        timeText.visibility = if (component.isMine) View.VISIBLE else View.GONE

        val borderRadius = themeLoader?.getBorderRadius() ?: 0f
        // Rebuilt on every bind, as holders are reused: bottom-left stays square, and top-left is
        // rounded only while isSending; with radius 8 and isSending false, only the right corners
        // are rounded.
        bubbleBackground.shapeAppearanceModel =
            bubbleBackground.shapeAppearanceModel.toBuilder()
                .setTopLeftCorner(0, if (component.isSending) borderRadius else 0f)
                .setTopRightCorner(0, borderRadius)
                .setBottomRightCorner(0, borderRadius)
                .setBottomLeftCorner(0, 0f)
                .build()
    }
}
