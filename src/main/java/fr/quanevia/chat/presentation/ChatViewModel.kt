/*
 * Drives a chat screen by resolving the chat, either passed in or fetched by id, then opening a
 * connection and building one ordered list of display items, exposed as a StateFlow. loadChat
 * leads to observeConnection, and its CONNECT event starts both the live-message collector and the
 * history fetch. Live messages that arrive before the history is ready are held in cachedMessages
 * and merged in once it is. Each send first shows a placeholder keyed by a local id, then swaps it
 * for a sending, failed or sent item as the send flow reports. Every state change copies the
 * current ChatState into mutableState from coroutines in viewModelScope.
 */
package fr.quanevia.chat.presentation

import account.AccountManager
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.extensions.formatRelativeDate
import chat.ChatFlowProvider
import chat2.ChatMessage2
import chat2.ChatMessage2.ChatMessageMine
import chat2.ChatMessage2.ChatMessageOthers
import fr.quanevia.analytics.trackers.OpenChatTracker
import fr.quanevia.analytics.trackers.SentMessageTracker
import fr.quanevia.chat.data.model.MessageChatRequest
import fr.quanevia.chat.domain.entity.Chat
import fr.quanevia.chat.domain.entity.MessageChat
import fr.quanevia.common.model.Resource
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

/**
 * userUseCase is read only once, to capture the current user's id at construction.
 */
class ChatViewModel(
    private val params: ChatViewModelParams,
    private val chatUseCase: ChatFlowProvider,
    userUseCase: AccountManager,
    application: Application
) : AndroidViewModel(application) {

    /**
     * forceScrollDown is a var so onScrollHandled can clear it in place; the other fields change
     * only through copy, and every update in this class that sets isLoading also sets isError.
     */
    data class ChatState(
        val messages: List<ChatMessage2>,
        var forceScrollDown: Boolean = false,
        val isLoading: Boolean = false,
        val isError: Boolean = false,
    )

    /**
     * Starts with an empty list and no loading; observeConnection turns isLoading on once a chat
     * is known.
     */
    private val mutableState = MutableStateFlow(ChatState(messages = listOf()))
    /**
     * Taken from params when supplied; otherwise loadChat assigns it from the observeChat result
     * before starting observeConnection.
     */
    private var chat: Chat? = params.chat
    val state: StateFlow<ChatState> = mutableState
    /**
     * Null when no user is signed in; send placeholders dereference it with !!, and toChatItem
     * compares it with a message author's id to choose ChatMessageMine.
     */
    private val currentUserId = userUseCase.currentUser?.uid
    /**
     * Becomes true once a successful history result has been turned into items; from then on live
     * messages go straight into the list instead of the cache.
     */
    private var historyLoaded = false

    // We store the event received while loading the history
    private var cachedMessages = mutableListOf<MessageChat>()

    init {
        // Loading starts as soon as the ViewModel is created; loadChat is also public, so the
        // screen can call it again to retry after an error.
        loadChat()
    }

    /**
     * Callers must check that the list is non-empty first, since last() throws on an empty list.
     */
    private fun isSameUserAsLast(list: MutableList<ChatMessage2>, chat: MessageChat) =
        list.last().userId == chat.user.id

    private fun observeConnection() {
        // The collect bodies run in viewModelScope, whose default dispatcher is the main thread;
        // flowOn(Dispatchers.IO) moves only the upstream work, so the state updates here do not
        // run concurrently.
        viewModelScope.launch {
            // Loading and reset error state
            mutableState.value = mutableState.value.copy(isLoading = true, isError = false)
            // connected is read once, before collection starts; the DISCONNECT branch tests this
            // captured value, not the current connection state.
            val connected = chatUseCase.fetchChat(chat!!.uuid)
            chatUseCase.observeConnection().flowOn(Dispatchers.IO).collect {
                when (it) {
                    "CONNECT" -> {
                        // Both collectors are launched on every CONNECT event; the live one starts
                        // first so that messages arriving while the history loads are cached.
                        observeNewMessages()
                        fetchPreviousMessages()
                    }
                    "CONNECT_ERROR" -> {
                        // The error flag is raised only while a load is pending, so a connect
                        // error after content is shown leaves the list visible.
                        if (mutableState.value.isLoading) {
                            mutableState.value = mutableState.value.copy(
                                isLoading = false,
                                isError = true
                            )
                        }
                    }
                    "DISCONNECT" -> {
                        // When fetchChat did not report a connection, a disconnect restarts the
                        // whole sequence in a new coroutine, which sets isLoading again, and
                        // cancel() stops this collector.
                        if (!connected) {
                            // Restart observing and stop this collection
                            observeConnection()
                            cancel()
                        }
                    }
                }
            }
        }
    }

    /**
     * Applies server-pushed messages to the list. Once the history is loaded, only other users'
     * messages are added here; the current user's own messages are skipped because
     * sendMessageWithId inserts them.
     */
    private fun observeNewMessages() {
        viewModelScope.launch {
            chatUseCase.observeLatestMessage().flowOn(Dispatchers.IO).collect {
                if (it is Resource.Success) {
                    val chat = it.data!!
                    // Before the history is loaded every message is cached, including the user's
                    // own; fetchPreviousMessages adds those missing from the server list.
                    if (!historyLoaded) {
                        cachedMessages.add(chat)
                    } else {
                        val currentList = mutableState.value.messages.toMutableList()
                        // Check if the message was already received
                        if (currentList.any { it.messageId == chat.uuid }) return@collect
                        if (!chat.user.isCurrentUser()) {
                            var isSameUserAsLast = false
                            if (currentList.isNotEmpty()) {
                                // Example: the last item is from user A and the new message is
                                // also from A, so isSameUserAsLast is true and the new item gets
                                // isFirst false, with no name and date subtitle.
                                isSameUserAsLast = isSameUserAsLast(currentList, chat)
                                // Update previous received to not show image
                                val previousItem = currentList.last()
                                // Only the newest item of a run keeps the avatar: the previous
                                // item from the same sender loses its picture, while the new one
                                // gets displayIcon true.
                                if (previousItem is ChatMessage2.ChatMessageOthers && previousItem.userId == chat.user.id) {
                                    currentList[currentList.lastIndex] =
                                        previousItem.copy(userPictureUrl = null)
                                }
                            }
                            currentList.add(
                                chat.toChatItem(
                                    isFirst = !isSameUserAsLast,
                                    displayIcon = true
                                )
                            )
                            // forceScrollDown stays false, so incoming messages from others do not
                            // force the list to the bottom.
                            mutableState.value = mutableState.value.copy(
                                messages = currentList,
                                forceScrollDown = false,
                                isLoading = false,
                                isError = false
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * id is the local item id used to find and replace this message's placeholder on each
     * emission.
     */
    private fun sendMessageWithId(
        id: String,
        message: String
    ) {
        viewModelScope.launch {
            chatUseCase.sendMessage(
                chat!!.uuid,
                MessageChatRequest(
                    message = MessageChatRequest.Message(
                        body = message
                    )
                )
            ).flowOn(Dispatchers.IO).collect {
                when (it) {
                    is Resource.Failure -> {
                        // The item is removed and re-added at the end, so it moves below anything
                        // received in the meantime; isFirst is forced true.
                        val currentList = mutableState.value.messages.toMutableList()
                        // Remove pending message
                        currentList.removeIf { it.id == id }
                        currentList.add(
                            ChatMessageMine(
                                id = id,
                                messageId = null,
                                userId = currentUserId!!,
                                content = message,
                                isFirst = true,
                                state = ChatMessageMine.MessageState.SENDING_ERROR
                            )
                        )
                        mutableState.value = mutableState.value.copy(
                            messages = currentList,
                            forceScrollDown = true,
                            isLoading = false,
                            isError = false
                        )
                    }
                    is Resource.Progress -> {
                        // Because of this removal, repeated Progress emissions replace the SENDING
                        // item rather than adding another one.
                        val currentList = mutableState.value.messages.toMutableList()
                        // Remove pending message
                        currentList.removeIf { it.id == id }
                        currentList.add(
                            ChatMessageMine(
                                id = id,
                                messageId = null,
                                userId = currentUserId!!,
                                content = message,
                                isFirst = true,
                                state = ChatMessageMine.MessageState.SENDING
                            )
                        )
                        mutableState.value = mutableState.value.copy(
                            messages = currentList,
                            forceScrollDown = true,
                            isLoading = false,
                            isError = false
                        )
                    }
                    is Resource.Success -> {
                        // messageSent is the server's copy, and its uuid is the message id
                        // compared against items already in the list.
                        val messageSent = it.data!!
                        val currentList = mutableState.value.messages.toMutableList()
                        // Remove pending message
                        currentList.removeIf { it.id == id }
                        // Check if the new message was not already received
                        if (currentList.none { it.messageId == messageSent.uuid }) {
                            val isSameUserAsLast =
                                currentList.isNotEmpty() && isSameUserAsLast(
                                    currentList,
                                    messageSent
                                )
                            // The sent item keeps the local id; displayIcon has no effect here,
                            // because toChatItem ignores it for the current user's messages.
                            currentList.add(
                                messageSent.toChatItem(
                                    isFirst = !isSameUserAsLast,
                                    displayIcon = false,
                                    id = id
                                )
                            )
                        }
                        mutableState.value = mutableState.value.copy(
                            messages = currentList,
                            forceScrollDown = true,
                            isLoading = false,
                            isError = false
                        )
                        // Tracking
                        SentMessageTracker(chat!!.uuid, chat!!.title, message, "chat")
                    }
                }
            }
        }
    }

    /**
     * Authorship is decided by comparing currentUserId with the author's id. For other users,
     * isFirst adds a subtitle made of the username and a relative date, and displayIcon decides
     * whether the avatar URL is kept. When no id is given, a random UUID becomes the item id.
     */
    private fun MessageChat.toChatItem(
        isFirst: Boolean,
        displayIcon: Boolean,
        id: String? = null
    ): ChatMessage2 {
        // Check if the message is mine
        if (currentUserId == this.user.id) {
            return ChatMessageMine(
                id = id ?: UUID.randomUUID().toString(),
                messageId = this.uuid,
                userId = currentUserId,
                content = this.content,
                isFirst = isFirst,
                state = ChatMessageMine.MessageState.SENT
            )
        } else {
            val subtitle = if (isFirst) {
                "${this.user.username} . ${
                    formatRelativeDate(
                        this.createdAt.time,
                        getApplication()
                    )
                }"
            } else null
            val image = if (displayIcon) this.user.pictureUrl else null
            return ChatMessageOthers(
                id = id ?: UUID.randomUUID().toString(),
                messageId = this.uuid,
                userId = this.user.id,
                content = this.content,
                isFirst = isFirst,
                info = subtitle,
                userPictureUrl = image
            )
        }
    }

    /**
     * On each successful emission of observeMessages, the whole list is replaced by the server
     * history merged with the cached live messages.
     */
    private fun fetchPreviousMessages() {
        viewModelScope.launch {
            chatUseCase.observeMessages(chat!!.uuid).flowOn(Dispatchers.IO).collect {
                when (it) {
                    is Resource.Success -> {
                        val messages = it.data!!
                        val allMessages = messages.toMutableList()

                        // Add local message
                        for (cached in cachedMessages) {
                            // Check if we don't have the message in the server data
                            val containsMessage = messages.any { it.uuid == cached.uuid }
                            // A cached message whose uuid is already in the server data is
                            // skipped, so the server copy is the one kept.
                            if (!containsMessage) {
                                allMessages.add(cached)
                            }
                        }

                        // Sort date from older to more recent
                        if (allMessages.size > 1) {
                            // sortBy is stable, so messages with equal createdAt keep their order:
                            // server messages first, then cached ones.
                            allMessages.sortBy {
                                it.createdAt
                            }
                        }

                        // Map messages to items, grouping consecutive messages of the same user
                        val items = mutableListOf<ChatMessage2>()
                        for ((index, chat) in allMessages.withIndex()) {
                            // Here isFirst is true when the previous message has the same author,
                            // and it is negated when passed on. Example: authors A, A, B give item
                            // isFirst true, false, true and displayIcon false, true, true, so each
                            // run shows its subtitle on its first item and its avatar on its last.
                            val isFirst = index > 0 && allMessages[index - 1].user.id == chat.user.id
                            val isLast =
                                !(index + 1 < allMessages.size && allMessages[index + 1].user.id == chat.user.id)
                            items.add(chat.toChatItem(isFirst = !isFirst, displayIcon = isLast))
                        }

                        // From here observeNewMessages stops caching; cachedMessages keeps its
                        // entries, and they are merged again if the history emits again.
                        historyLoaded = true
                        mutableState.value = mutableState.value.copy(
                            messages = items,
                            forceScrollDown = true,
                            isLoading = false,
                            isError = false
                        )
                    }
                    is Resource.Failure -> mutableState.value = mutableState.value.copy(
                        isLoading = false,
                        isError = true
                    )
                    is Resource.Progress -> mutableState.value = mutableState.value.copy(
                        isLoading = true,
                        isError = false
                    )
                }
            }
        }
    }

    fun onScrollHandled() {
        // Changes the flag on the current state object in place, so no new value is emitted; later
        // copies that do not set the flag carry false forward.
        mutableState.value.forceScrollDown = false
    }

    /**
     * When only an id was given, the chat is observed first; a success stores it, records an
     * open-chat event and then starts the connection. In that case params.chatId and
     * params.trackingFrom must be non-null.
     */
    fun loadChat() {
        if (chat != null) {
            observeConnection()
        } else {
            viewModelScope.launch {
                chatUseCase.observeChat(params.chatId!!).flowOn(Dispatchers.IO)
                    .collect {
                        when (it) {
                            is Resource.Failure -> {
                                mutableState.value = mutableState.value.copy(
                                    isLoading = false,
                                    isError = true
                                )
                            }
                            is Resource.Progress -> {
                                mutableState.value = mutableState.value.copy(
                                    isLoading = true,
                                    isError = false
                                )
                            }
                            is Resource.Success -> {
                                chat = it.data!!
                                // Tracking
                                OpenChatTracker(
                                    chatId = it.data!!.uuid,
                                    chatName = it.data!!.title,
                                    from = params.trackingFrom!!
                                )
                                // Each Success emitted by observeChat starts another connection
                                // observer.
                                observeConnection()
                            }
                        }
                    }
            }
        }
    }

    /**
     * Passing the failed item's id lets the send flow remove the SENDING_ERROR item instead of
     * adding a second one.
     */
    fun retryMessage(
        itemId: String,
        message: String
    ) {
        sendMessageWithId(itemId, message)
    }

    fun sendMessage(message: String) {
        // A fresh id for each send keeps the placeholders of overlapping sends apart.
        val id = UUID.randomUUID().toString()
        sendMessageWithId(id, message)
    }

    fun clearCache() {
        // Only closes the connection through the chat provider; the displayed list and
        // cachedMessages are left unchanged.
        chatUseCase.disconnect()
    }

    /**
     * Either chat or chatId is expected; when chat is null, loadChat dereferences chatId and
     * trackingFrom, and trackingFrom is used only on that path.
     */
    data class ChatViewModelParams(
        val chat: Chat?,
        val chatId: String?,
        val trackingFrom: String?
    )
}
