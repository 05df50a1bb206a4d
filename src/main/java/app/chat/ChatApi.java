package app.chat;

import java.util.List;

import kotlin.coroutines.Continuation;

import fr.quanevia.chat.data.model.MessageChatRequest;
import fr.quanevia.chat.domain.entity.Chat;
import fr.quanevia.chat.domain.entity.MessageChat;

import kotlinx.coroutines.flow.Flow;

/**
 * Object returns with a trailing Continuation mark these as suspending calls whose result arrives
 * through the continuation.
 */
public interface ChatApi {

    Flow<MessageChat> incomingMessages();

    /** The socket's connection events: "CONNECT", "CONNECT_ERROR", "DISCONNECT". */
    Flow<String> connectionState();

    /**
     * Takes no arguments, so it applies to the whole client rather than to a single chat.
     */
    void disconnect();

    Object getChat(String chatId, Continuation<? super Chat> continuation);

    Object getParticipants(String chatId, Continuation<? super List<MessageChat.MessageChatUser>> continuation);

    Object sendMessage(String chatId, MessageChatRequest body, Continuation<? super MessageChat> continuation);

    Object createChat(String title, String type, String description, Continuation<? super Chat> continuation);

    /** Opens the socket of the chat chatId; false when no user is signed in or a socket is already open. */
    Object fetchChat(String chatId, Continuation<? super Boolean> continuation);

    /** The messages of the chat from the order cursor ("last" for the latest page), sent before messageId's time. */
    Object getMessages(String chatId, String order, String messageId, Continuation<? super List<MessageChat>> continuation);
}
