/*
 * Converts a domain ChatMessage into a ChatMessageItem. Null id, body and timestamp become empty
 * strings and a null failed becomes false. The item's key is the body's hash, or 0 when the body
 * is null.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.ChatMessage

internal class ChatMessageMapper {
    fun toUiModel(
        message: ChatMessage,
        onPressed: (String) -> Unit,
    ) = ChatMessageItem(
        id = message.id ?: "",
        text = message.body ?: "",
        timestamp = message.timestamp ?: "",
        isFailed = message.failed ?: false,
        onLongClick = onPressed,
        uniqueKey = message.body?.hashCode() ?: 0,
        senderId = message.senderId,
    )
}
