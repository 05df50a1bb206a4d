/*
 * Wraps the chat API's one-shot suspend calls and its incoming-message stream as cold flows of
 * Resource values, each passed through flowOnDispatcher before it is returned. For chat, messages
 * and sending, the flow emits a progress value, awaits the API call, then emits a success holding
 * the result. Nothing runs until a collector subscribes, and each new collection repeats the API
 * call. If the API call throws, the exception leaves the flow after the progress value, and no
 * Resource value is emitted for it. Incoming messages skip the progress step and are wrapped one
 * by one by the nested collector.
 */
package chat

import app.extensions.flowOnDispatcher
import fr.quanevia.chat.data.model.MessageChatRequest
import fr.quanevia.chat.domain.entity.MessageChat
import fr.quanevia.common.model.Resource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import app.chat.ChatApi
import fr.quanevia.chat.domain.entity.Chat

/**
 * A Provider for Chat using Kotlin Coroutines and Flow.
 */
class ChatFlowProvider(private val chatRepository: ChatApi) {

  /**
   * Returns the API result directly, unlike observeChat, which wraps the same chat lookup in
   * Resource values.
   */
  suspend fun fetchChat(chatId: String) = chatRepository.fetchChat(chatId)

  fun disconnect() = chatRepository.disconnect()

  fun observeChat(chatId: String): Flow<Resource<Chat>> {
    val chatFlow = flow {
      emit(Resource.Progress())
      val response = chatRepository.getChat(chatId)
      emit(Resource.success(response))
    }

    return flowOnDispatcher(chatFlow)
  }

  /**
   * The defaults "last" and null are passed unchanged to getMessages.
   */
  fun observeMessages(
    uuid: String,
    order: String = "last",
    messageId: String? = null,
  ): Flow<Resource<List<MessageChat>>> {
    val messagesFlow = flow {
      emit(Resource.Progress())
      val response = chatRepository.getMessages(uuid, order, messageId)
      emit(Resource.success(response))
    }

    return flowOnDispatcher(messagesFlow)
  }

  /**
   * Each collection of the returned flow subscribes to incomingMessages once and maps every
   * message to a success value as it arrives.
   */
  fun observeLatestMessage(): Flow<Resource<MessageChat>> {
    val chatFlow = chatRepository.incomingMessages()
    // transform every entry from the source flow into a new emission
    val resourceFlow = ChatResourceFlow(chatFlow)
    return flowOnDispatcher(resourceFlow)
  }

  fun observeConnection() = chatRepository.connectionState()

  fun sendMessage(chatId: String, message: MessageChatRequest): Flow<Resource<MessageChat>> {
    val messageFlow = flow {
      emit(Resource.Progress())
      val response = chatRepository.sendMessage(chatId, message)
      emit(Resource.success(response))
    }

    return flowOnDispatcher(messageFlow)
  }

  /**
   * A flow class that wraps the received answers in a [Resource] instance.
   */
  private class ChatResourceFlow(private val source: Flow<MessageChat>) :
    Flow<Resource<MessageChat>> {
    /**
     * Values are forwarded one at a time as the source emits, so collection lasts as long as the
     * source flow does.
     */
    override suspend fun collect(collector: FlowCollector<Resource<MessageChat>>) =
      source.collect(ChatResourceCollector(collector))

    private class ChatResourceCollector(
      private val collector: FlowCollector<Resource<MessageChat>>,
    ) : FlowCollector<MessageChat> {
      // No progress value is emitted first, so a collector sees only success values.
      override suspend fun emit(value: MessageChat) {
        val result = Resource.success(value)
        collector.emit(result)
      }
    }
  }
}
