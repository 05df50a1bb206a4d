package com.syvinor.shake.internal

/**
 * The user's own chat message, shown as a sender bubble (view type 12) (written from its callers).
 * A failed message shows the error row; a tap on it calls onLongClick with the message id.
 */
internal class ChatMessageItem(
    id: String,
    val text: String,
    val timestamp: String,
    val isFailed: Boolean,
    val onLongClick: (String) -> Unit,
    uniqueKey: Int,
    senderId: String? = null,
) : ChatBubbleItem(senderId, uniqueKey, 12) {
    val messageId = id

    /** A string resource shown in place of the time while it is set. */
    var status: Int? = null
}
