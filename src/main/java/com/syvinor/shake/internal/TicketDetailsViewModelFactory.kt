/*
 * Supplies ViewModelProvider with a ChatViewModel bound to one ticket ID. The stored constructor
 * values pass through unchanged, so every instance this factory creates shares the same
 * collaborators, nulls included. The positional arguments in create must stay in the ChatViewModel
 * constructor's order.
 */
package com.syvinor.shake.internal

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory class for creating instances of ChatViewModel with 11 nullable dependencies.
 *
 * @param application The Application instance.
 * @param ticketId The ID of the ticket to open.
 */
internal class TicketDetailsViewModelFactory(
    private val application: Application,
    private val ticketId: String,
    private val chatMessageMapper: ChatMessageMapper?,
    private val secondaryMessageMapper: ChatMessageMapper2?,
    private val fetchTicketUseCase: FetchTicketUseCase?,
    private val chatMessageListener: ChatMessageListener?,
    private val ticketRepository: TicketRepository?,
    private val ticketUnreadUseCase: TicketUnreadUseCase?,
    private val dismissChatNotificationsUseCase: DismissChatNotificationsUseCase?,
    private val chatMessageSender: ChatMessageSender?,
    private val chatUnreadNotifier: ChatUnreadNotifier?,
    private val ticketUserSyncUseCase: TicketUserSyncUseCase?,
    private val chatNotificationSync: ChatNotificationSync?
) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The check passes for ChatViewModel or any of its supertypes; any other requested class
        // throws IllegalArgumentException, so a mismatched factory fails on the first request.
        if (modelClass.isAssignableFrom(ChatViewModel::class.java)) {
            return ChatViewModel(
                application, ticketId, chatMessageMapper, secondaryMessageMapper, fetchTicketUseCase,
                chatMessageListener, ticketRepository, ticketUnreadUseCase,
                dismissChatNotificationsUseCase, chatMessageSender, chatUnreadNotifier,
                ticketUserSyncUseCase, chatNotificationSync
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
