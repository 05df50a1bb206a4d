package fr.quanevia.chat.data.service;

import Jn.a_2;
import Jn.f_2;
import Jn.o_2;
import Jn.s_2;
import Jn.t_2;

import Xl.d_2;

import fr.quanevia.chat.data.model.ChatResponseWrapper;
import fr.quanevia.chat.data.model.MessageChatRequest;
import fr.quanevia.chat.data.model.MessageChatResponseWrapper;
import fr.quanevia.chat.data.model.MessageListChatResponse;

/**
 * Every path is filled from the uuid argument.
 */
public interface ChatApi {

    @f_2("chats/{uuid}")
    Object getChat(@s_2("uuid") String uuid, d_2<? super ChatResponseWrapper> continuation);

    @o_2("chats/{uuid}/messages")
    Object postMessage(@s_2("uuid") String uuid, @a_2 MessageChatRequest request, d_2<? super MessageChatResponseWrapper> continuation);

    /**
     * Paging is driven by the ord, count and message_id query values.
     */
    @f_2("chats/{uuid}/messages")
    Object listMessages(@s_2("uuid") String uuid, @t_2("ord") String ord, @t_2("count") int count, @t_2("message_id") String messageId, d_2<? super MessageListChatResponse> continuation);
}
