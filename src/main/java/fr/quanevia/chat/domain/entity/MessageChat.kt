package fr.quanevia.chat.domain.entity

import java.util.Date

/**
 * A message of a live chat room, from the REST history or the socket's `message.new` event
 * (MessageChatResponse.toEntity), as ChatViewModel reads it.
 */
data class MessageChat(
    val uuid: String,
    val user: MessageChatUser,
    val content: String,
    val createdAt: Date,
) {
    data class MessageChatUser(
        val id: String,
        val username: String?,
        val pictureUrl: String?,
        val isMine: Boolean,
    ) {
        fun isCurrentUser(): Boolean = isMine
    }
}
