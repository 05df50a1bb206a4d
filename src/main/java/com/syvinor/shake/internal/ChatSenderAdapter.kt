/*
 * Builds and binds the sender chat bubble rows of a list: view type 12 becomes a
 * SenderBubbleViewHolder, and both bind paths give that holder a ChatMessageItem and then call
 * bind().
 */
package com.syvinor.shake.internal

import android.view.LayoutInflater
import android.view.ViewGroup
import com.syvinor.shake.R

internal class ChatSenderAdapter : ComponentAdapter3() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // 12 is the view type of the sender chat bubble
        return when (viewType) {
            12 -> {
                val view =
                    inflater.inflate(R.layout.shake_sdk_component_chat_sender, parent, false)
                SenderBubbleViewHolder(view)
            }

            else -> throw RuntimeException("Component not found")
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (holder.itemViewType == 12) {
            holder as SenderBubbleViewHolder
            // Every item with view type 12 is assumed to be a ChatMessageItem; any other item here
            // fails the cast.
            holder.component = getItem(position) as ChatMessageItem
            holder.bind()
        }
    }

    override fun onBindViewHolder(
        holder: BaseViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A payload update binds payloads[0] as the message instead of reading the list item, so a
        // partial refresh can swap in new content; with no payloads the superclass does the full
        // bind.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position, payloads)
        } else {
            if (holder.itemViewType == 12) {
                val component = payloads[0] as ChatMessageItem

                holder as SenderBubbleViewHolder
                holder.component = component
                holder.bind()
            }
        }
    }
}
