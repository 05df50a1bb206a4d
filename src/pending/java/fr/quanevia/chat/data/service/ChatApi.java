/*
 * Declares Retrofit endpoints for one chat: reading it, posting a message and listing its
 * messages. Each method ends with a Continuation and returns Object, the form a Kotlin suspend
 * function takes in Java, so results arrive through the continuation.
 */
package fr.quanevia.chat.data.service;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;


import kotlin.coroutines.Continuation;

import fr.quanevia.chat.data.model.ChatResponseWrapper;
import fr.quanevia.chat.data.model.MessageChatRequest;
import fr.quanevia.chat.data.model.MessageChatResponseWrapper;
import fr.quanevia.chat.data.model.MessageListChatResponse;

/**
 * Every path is filled from the uuid argument.
 */
public interface ChatApi {

    /**
     * The response body is converted to ChatResponseWrapper, the continuation's type.
     */
    @GET("chats/{uuid}")
    Object getChat(@Path("uuid") String uuid, Continuation<? super ChatResponseWrapper> continuation);

    /**
     * Shares its path with listMessages; only the POST verb and the request body separate them.
     */
    @POST("chats/{uuid}/messages")
    Object postMessage(@Path("uuid") String uuid, @Body MessageChatRequest request, Continuation<? super MessageChatResponseWrapper> continuation);

    /**
     * Paging is driven by the ord, count and message_id query values.
     */
    @GET("chats/{uuid}/messages")
    Object listMessages(@Path("uuid") String uuid, @Query("ord") String ord, @Query("count") int count, @Query("message_id") String messageId, Continuation<? super MessageListChatResponse> continuation);
}
