package domain

import fr.quanevia.chat.data.model.MessageChatRequest
import fr.quanevia.chat.domain.entity.Chat
import fr.quanevia.chat.domain.entity.MessageChat
import kotlinx.coroutines.flow.Flow

/**
 * The live chats: the REST calls of [fr.quanevia.chat.data.service.ChatService] and the socket of
 * [fr.quanevia.chat.data.service.ChatSocketService]; implemented by
 * `chat.data.repository.ChatRepositoryImpl`, used by [chat.ChatFlowProvider].
 */
interface ChatRepository {
    suspend fun fetchChat(chatId: String): Chat

    suspend fun sendMessage(chatId: String, request: MessageChatRequest): MessageChat

    fun disconnect()

    /** The socket's connection events: "CONNECT", "CONNECT_ERROR", "DISCONNECT". */
    fun connectionState(): Flow<String>

    /** Opens the socket with the user's [token]; false when no user is signed in. */
    suspend fun connect(token: String): Boolean

    fun incomingMessages(): Flow<MessageChat>

    /** The messages of the chat from [cursor] ("last" for the latest page), sent before [datetime]. */
    suspend fun fetchMessages(chatId: String, cursor: String, datetime: String): List<MessageChat>
}
