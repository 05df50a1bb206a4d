/*
 * Implements ChatApi by sending REST calls to ChatService and socket calls to ChatSocketService,
 * then turning their models into domain entities with toEntity. Message history and the
 * participant list come from the REST message listing. Live messages and connection events arrive
 * as Flows from the socket service. Connecting requires the current user's uid and a socket host
 * picked from the config profile.
 */
package chat.data.repository

import app.debug.ConfigRepository
import app.chat.ChatApi
import com.google.gson.JsonObject
import fr.quanevia.chat.data.model.MessageChatRequest
import fr.quanevia.chat.data.service.ChatService
import fr.quanevia.chat.data.service.ChatSocketService
import fr.quanevia.chat.domain.entity.Chat
import fr.quanevia.chat.domain.entity.MessageChat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.userdata.UserRepository

internal class ChatRepositoryImpl(
    private val chatService: ChatService,
    private val chatSocketService: ChatSocketService,
    private val userRepository: UserRepository,
    private val configRepository: ConfigRepository,
): ChatApi {
    override suspend fun getChat(chatId: String): Chat {
        return chatService.getChat(chatId).chat.toEntity()
    }

    override suspend fun sendMessage(chatId: String, request: MessageChatRequest): MessageChat {
        return chatService.postMessage(
            chatId,
            request
        ).message.toEntity()
    }

    override fun disconnect() {
        chatSocketService.disconnect()
    }

    override fun connectionState(): Flow<String> {
        return chatSocketService.getConnectionEvents()
    }

    /**
     * Returns false without touching the socket service when there is no user or the user has no
     * uid.
     */
    override suspend fun fetchChat(chatId: String): Boolean {
        val user = userRepository.getUser() ?: return false
        val userId = user.uid ?: return false
        // A null profile counts as false, so it selects the preprod host.
        val isProd = configRepository.loadProfile() == true

        // The production config selects the live socket host
        val url = network.BackendHost.url(if (isProd) "https://live.chat.example/" else "https://live-preprod.chat.example/")

        return chatSocketService.connect(userId, chatId, url)
    }

    override fun incomingMessages(): Flow<MessageChat> {
        return chatSocketService.listenOnNewMessages().map {
            it.toEntity()
        }
    }

    /**
     * order is passed as the cursor and messageId as ts, which becomes an empty string when it is
     * null. The page size is always 100.
     */
    override suspend fun getMessages(chatId: String, order: String, messageId: String?): List<MessageChat> {
        return chatService.listMessages(
            chatId = chatId,
            cursor = order,
            limit = 100,
            ts = messageId.orEmpty(),
        ).messages.map {
            it.toEntity()
        }
    }

    /** The members who wrote in the chat's latest page of messages, each once. */
    override suspend fun getParticipants(chatId: String): List<MessageChat.MessageChatUser> {
        // Only authors in that single page of at most 100 messages are included. distinctBy keeps
        // the first entry for each id, so authors A, B, A give [A, B].
        return getMessages(chatId, "last", null).map { it.user }.distinctBy { it.id }
    }

    override suspend fun createChat(title: String, type: String, description: String): Chat {
        // The fields are wrapped under a "chat" key, which gives a body of the form
        // {"chat":{"title","type","description"}}.
        val chat = JsonObject().apply {
            addProperty("title", title)
            addProperty("type", type)
            addProperty("description", description)
        }
        return chatService.createChat(JsonObject().apply { add("chat", chat) }).chat.toEntity()
    }
}
