package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ChatMessage

/** Maps a chat message of the support side to its recipient bubble (written from its callers). */
internal class ChatMessageMapper2 {
    fun mapMessage(message: ChatMessage) = ChatBubbleRecipientComponent(
        text = message.body ?: "",
        timestamp = message.timestamp ?: "",
        senderId = message.senderId,
        id = message.id?.hashCode() ?: 0,
    )
}
