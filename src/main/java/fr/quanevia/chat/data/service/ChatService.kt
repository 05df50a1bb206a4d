package fr.quanevia.chat.data.service

import fr.quanevia.chat.data.model.ChatResponseWrapper
import fr.quanevia.chat.data.model.MessageChatRequest
import fr.quanevia.chat.data.model.MessageChatResponseWrapper
import fr.quanevia.chat.data.model.MessageListChatResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/** The REST half of the live chats (the socket half is ChatSocketService); the paths of [ChatApi]. */
interface ChatService {

    @GET("chats/{uuid}")
    suspend fun getChat(@Path("uuid") chatId: String): ChatResponseWrapper

    @POST("chats/{uuid}/messages")
    suspend fun postMessage(@Path("uuid") chatId: String, @Body request: MessageChatRequest): MessageChatResponseWrapper

    /** A new chat from `{"chat": {title, type, description}}`. */
    @POST("chats")
    suspend fun createChat(@Body request: com.google.gson.JsonObject): ChatResponseWrapper

    /** Up to [limit] messages from the [cursor] message, around the time [ts]. */
    @GET("chats/{uuid}/messages")
    suspend fun listMessages(
        @Path("uuid") chatId: String,
        @Query("message_id") cursor: String,
        @Query("count") limit: Int,
        @Query("datetime") ts: String,
    ): MessageListChatResponse
}
