/*
 * Renders a ChatMessageItem as a bubble in the sender style. The card color is fixed once at
 * construction. Each bind fills in the text, chooses which footer view is visible and reshapes the
 * bubble's corners. Every visibility branch sets all four footer views, so a recycled holder keeps
 * no visibility from its previous message.
 */
package com.syvinor.shake.internal

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import com.syvinor.shake.R

internal class SenderBubbleViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val bubbleBackground: MaterialCardView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_bg)
    private val messageText: TextView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_text)
    private val timeText: TextView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_time)
    private val statusText: TextView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_status)

    private val errorText: TextView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_error)
    private val errorIcon: ImageView =
        itemView.findViewById(R.id.shake_sdk_chat_bubble_sender_error_icon)

    /**
     * Must be assigned before bind, since bind reads it for every field.
     */
    lateinit var component: ChatMessageItem

    init {
        // Without a theme loader, the card color is 0, which is fully transparent.
        bubbleBackground.setCardBackgroundColor(themeLoader?.getAccentColor() ?: 0)
    }

    override fun bind() {
        // A click retries only when isFailed is set, which is the same state that shows the error
        // row.
        this.itemView.setOnSafeClickListener { if (component.isFailed) component.onLongClick(component.messageId) }

        this.messageText.text = component.text

        // status holds a string resource id. When it is null, any old text from a recycled row
        // stays but the status view is hidden below.
        if (component.status != null) {
            this.statusText.text =
                itemView.context.getString(component.status!!)
        }

        // The time is formatted even when the chosen footer hides it.
        this.timeText.text = DateUtils.formatForDisplay(component.timestamp)

        // Exactly one of time, status or error is shown; status wins, then isFailed, then isMine
        // shows the time.
        if (component.status != null) {
            timeText.visibility = View.GONE
            statusText.visibility = View.VISIBLE
            errorText.visibility = View.GONE
            errorIcon.visibility = View.GONE
        } else {
            if (component.isFailed) {
                timeText.visibility = View.GONE
                statusText.visibility = View.GONE
                errorText.visibility = View.VISIBLE
                errorIcon.visibility = View.VISIBLE
            } else {
                if (component.isMine) {
                    timeText.visibility = View.VISIBLE
                    statusText.visibility = View.GONE
                    errorText.visibility = View.GONE
                    errorIcon.visibility = View.GONE
                } else {
                    timeText.visibility = View.GONE
                    statusText.visibility = View.GONE
                    errorText.visibility = View.GONE
                    errorIcon.visibility = View.GONE
                }
            }
        }

        // A missing theme gives a radius of 0, so every corner is square.
        val borderRadius = themeLoader?.getBorderRadius() ?: 0f

        // Only the top-right corner changes: it is rounded while sending and square otherwise, and
        // the bottom-right corner is always square. Example: with radius 12, a sending bubble has
        // corners 12, 12, 0, 12 clockwise from top-left, and once sent it has 12, 0, 0, 12.
        if (component.isSending) {
            bubbleBackground.shapeAppearanceModel =
                bubbleBackground.shapeAppearanceModel.toBuilder()
                    .setTopLeftCorner(0, borderRadius)
                    .setTopRightCorner(0, borderRadius)
                    .setBottomRightCorner(0, 0f)
                    .setBottomLeftCorner(0, borderRadius)
                    .build()
        } else {
            bubbleBackground.shapeAppearanceModel =
                bubbleBackground.shapeAppearanceModel.toBuilder()
                    .setTopLeftCorner(0, borderRadius)
                    .setTopRightCorner(0, 0f)
                    .setBottomRightCorner(0, 0f)
                    .setBottomLeftCorner(0, borderRadius)
                    .build()
        }
    }
}
