package com.syvinor.shake.internal

/**
 * A message from the support side of the ticket chat, shown as a recipient bubble (view type 13)
 * (written from its callers).
 */
internal class ChatBubbleRecipientComponent(
    val text: String,
    val timestamp: String,
    senderId: String?,
    id: Int,
) : ChatBubbleItem(senderId, id, 13)
