package fr.quanevia.chat.domain.entity

/** A live chat room (`chats/{uuid}`), as ChatResponse maps it and ChatViewModel reads it. */
data class Chat(
    val uuid: String,
    val title: String,
    val description: String,
)
