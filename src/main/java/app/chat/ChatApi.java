package app.chat;

import kotlin.coroutines.Continuation;

import fr.quanevia.chat.data.model.MessageChatRequest;

import kotlinx.coroutines.flow.Flow;

/**
 * Object returns with a trailing Continuation mark these as suspending calls whose result arrives
 * through the continuation.
 */
public interface ChatApi {

    Flow incomingMessages();

    Flow connectionState();

    /**
     * Takes no arguments, so it applies to the whole client rather than to a single chat.
     */
    void disconnect();

    Object getChat(String chatId, Continuation continuation);

    Object getParticipants(String chatId, Continuation continuation);

    Object sendMessage(String chatId, MessageChatRequest body, Continuation continuation);

    Object createChat(String title, String type, String description, Continuation continuation);
}
