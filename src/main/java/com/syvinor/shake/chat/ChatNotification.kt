package com.syvinor.shake.chat

/**
 * A new chat message on one of the user's tickets, as the kit notifies it (written from its
 * callers: the chat repository makes one per ticket from the first unread message; the app can
 * hand one to Shake.showChatNotification).
 */
class ChatNotification(
    val ticketId: String,
    val title: String,
    val message: String,
) {
    /** The user the notification is for, set when the kit's sync shows it. */
    var userId: String? = null
}
