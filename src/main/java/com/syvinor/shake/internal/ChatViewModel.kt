/*
 * Drives the chat screen for one ticket. On construction it cancels a given job, then launches
 * viewModelScope coroutines that run a notification use case, load the ticket once, and collect
 * flows of messages, participants and a Boolean flag. Messages and participants are cached in two
 * fields, and every emission of either rebuilds a fresh ListHolder from both and posts it to
 * messages. A draft string is kept by updateDraftMessage and sent by submitDraft. Every
 * collaborator is nullable, and a null one turns its step into a no-op through the safe calls.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.syvinor.shake.internal.domain.models.ChatMessage
import com.syvinor.shake.internal.domain.models.ChatParticipant
import com.syvinor.shake.internal.domain.models.Ticket
import kotlinx.coroutines.launch

internal class ChatViewModel(application: Application,
                             private val ticketId: String,
                             private val sdkMessageMapper: ChatMessageMapper?,
                             private val participantMessageMapper: ChatMessageMapper2?,
                             private val ticketRepository: FetchTicketUseCase?,
                             private val messagesRepository: ChatMessageListener?,
                             private val participantsRepository: TicketRepository?,
                             private val loadingRepository: TicketUnreadUseCase?,
                             private val chatRepository: DismissChatNotificationsUseCase?,
                             private val submitRepository: ChatMessageSender?,
                             private val sendMessageRepository: ChatUnreadNotifier?,
                             private val participantsSyncer: TicketUserSyncUseCase?,
                             private val ongoingJob: ChatNotificationSync?) : AndroidViewModel(application) {

    /**
     * Replaced with a new ListHolder on each publish rather than mutated in place.
     */
    val messages = MutableLiveData<ListHolder>()
    val ticket = MutableLiveData<Ticket>()

    /**
     * canSend is true only while the draft holds non-whitespace text.
     */
    val canSend = SingleLiveEvent<Boolean>()
    val loading = SingleLiveEvent<Boolean>()

    private var chatMessages: List<ChatMessage> = ArrayList()
    private var participants: List<ChatParticipant> = ArrayList()

    private var draftMessage = ""

    init {
        cancelOngoingJob()
        fetchMessages()
        observeTicketState()
        observeMessages()
        observeParticipants()
        observeLoading()
        // Posts a list built from whatever the two fields hold at this point, which is empty
        // unless a flow has already emitted.
        publishMessages()
    }

    private fun cancelOngoingJob() {
        ongoingJob?.let { CoroutineJobs.cancel(it) }
    }

    private fun fetchMessages() {
        viewModelScope.launch {
            chatRepository?.execute(DismissChatNotificationsUseCase.Params(ticketId))
        }
    }

    private fun fetchParticipants() {
        viewModelScope.launch {
            participantsSyncer?.execute(TicketUserSyncUseCase.Params(ticketId))
        }
    }

    private fun observeMessages() {
        viewModelScope.launch {
            // Only the List type is checked at runtime; element types are erased, so a wrong
            // element type fails later, when an element is read.
            messagesRepository?.execute(ChatMessageListener.Params(ticketId))?.collect {
                @Suppress("UNCHECKED_CAST")
                chatMessages = it as List<ChatMessage>
                publishMessages()
                // Launched on every emission, so three message updates start three sync
                // coroutines.
                fetchParticipants()
            }
        }
    }

    private fun observeParticipants() {
        viewModelScope.launch {
            participantsRepository?.observeChatParticipants()?.collect {
                participants = it
                publishMessages()
            }
        }
    }

    private fun observeTicketState() {
        viewModelScope.launch {
            (ticketRepository?.loadTicket(FetchTicketUseCase.Params(ticketId)) as? Ticket)?.let {
                ticket.value = it
            }
        }
    }

    private fun observeLoading() {
        viewModelScope.launch {
            loadingRepository?.execute(TicketUnreadUseCase.TicketIdParams(ticketId))?.collect {
                loading.value = it
            }
        }
    }

    private fun publishMessages() {
        val list = ListHolder()
        list.items.addAll(buildMessageList())
        messages.value = list
    }

    private fun buildMessageList(): List<ListItem> {
        // mapNotNull drops any message whose chosen mapper is null or returns null.
        val list = chatMessages.mapNotNull {
            // A sender missing from participants gives a null role and falls to
            // participantMessageMapper.
            val sender = participants.find { p -> p.id == it.senderId }
            val message = if (sender?.role == "MOBILE_SDK") {
                sdkMessageMapper?.toUiModel(it, ::syncMessage)
            } else {
                participantMessageMapper?.mapMessage(it)
            }
            message
        }

        // Flag items that begin or end a run of items with the same sender
        list.forEachIndexed { index, it ->
            val previousMessage = list.getOrNull(index - 1)
            // getOrNull returns null past either end, so the first item always counts as first and
            // the last as last; senders A, A, B give isFirst true, false, true and isLast false,
            // true, true.
            val isFirst = previousMessage?.senderId != it.senderId
            (it as? ChatMessageItem)?.setSending(isFirst)
            (it as? ChatBubbleRecipientComponent)?.setSending(isFirst)

            val nextMessage = list.getOrNull(index + 1)
            val isLast = nextMessage?.senderId != it.senderId
            (it as? ChatMessageItem)?.setMine(isLast)
            (it as? ChatBubbleRecipientComponent)?.setMine(isLast)
        }
        return list
    }

    /**
     * Passed to the SDK mapper as a callback; each call launches its own send.
     */
    private fun syncMessage(message: String) {
        viewModelScope.launch {
            sendMessageRepository?.send(ChatUnreadNotifier.SendMessageRequest(message))
        }
    }

    fun updateDraftMessage(message: String) {
        draftMessage = message
        // "   " yields false and "hi" yields true.
        canSend.value = !message.isBlank()
    }

    fun setActiveTicket() {
        // Writes shared global state; clearActiveTicket resets it to null.
        ShakeState.setActiveTicketId(ticketId)
    }

    fun clearActiveTicket() {
        ShakeState.setActiveTicketId(null)
    }

    fun submitDraft() {
        viewModelScope.launch {
            // Reads draftMessage but does not clear it after sending.
            submitRepository?.sendTicketMessage(ChatMessageSender.Params(ticketId, draftMessage))
        }
    }
}
