package com.syvinor.shake.chat

/** Told the number of unread chat messages whenever it changes (Shake.setUnreadChatMessagesListener). */
fun interface UnreadChatMessagesListener {
    fun onUnreadMessagesCountChanged(count: Int)
}
