/*
 * Builds RecyclerView rows for a logo and for sender and recipient chat bubbles.
 * onCreateViewHolder picks the layout and holder class from the view type; onBindViewHolder casts
 * the item at the position to the matching class, stores it on the holder and calls bind.
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class RecipientAndSenderComponentAdapter : BaseComponentAdapter() {

    // View types: 3 = logo, 12 = sender chat bubble, 13 = recipient chat bubble
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // These view type numbers must match those in onBindViewHolder; an unlisted type throws,
        // so a new component needs a branch in both methods.
        return when (viewType) {
            3 -> {
                val itemView =
                    inflater.inflate(R.layout.shake_sdk_component_logo, parent, false)
                LogoViewHolder(itemView)
            }

            12 -> {
                val itemView = inflater.inflate(
                    R.layout.shake_sdk_component_chat_sender,
                    parent,
                    false
                )
                SenderBubbleViewHolder(itemView)
            }

            13 -> {
                val itemView = inflater.inflate(
                    R.layout.shake_sdk_component_chat_recipient,
                    parent,
                    false
                )
                RecipientChatBubbleViewHolder(itemView)
            }

            else -> throw RuntimeException("Component not found")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Each cast assumes the item at this position has the class paired with its view type, or
        // it throws ClassCastException; a type with no branch leaves the holder unbound.
        when (holder.itemViewType) {
            3 -> {
                val imageViewHolder = holder as LogoViewHolder
                imageViewHolder.component = (getItem(position) as ButtonItem2)
                imageViewHolder.bind()
            }

            12 -> {
                val senderBubbleViewHolder = holder as SenderBubbleViewHolder
                senderBubbleViewHolder.component = (getItem(position) as ChatMessageItem)
                senderBubbleViewHolder.bind()
            }

            13 -> {
                val recipientBubbleViewHolder = holder as RecipientChatBubbleViewHolder
                recipientBubbleViewHolder.component = (getItem(position) as ChatBubbleRecipientComponent)
                recipientBubbleViewHolder.bind()
            }
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list asks for a full bind, handed to the superclass.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            // Only sender bubbles take partial updates, and only the first payload is used. It
            // must be a ChatMessageItem. Payloads for other view types are ignored,
            // leaving the old content shown.
            if (holder.itemViewType == 12) {
                // The holder is bound to the payload item, not to getItem(position), so the bubble
                // shows the payload's message.
                val chatItem = payloads[0] as ChatMessageItem
                val senderHolder = holder as SenderBubbleViewHolder
                senderHolder.component = chatItem
                senderHolder.bind()
            }
        }
    }
}
