package com.syvinor.shake.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Tells the app's listener (Shake.setUnreadChatMessagesListener) how many chat messages are
 * unread each time the number changes, once observing starts (written from its callers).
 */
internal class UnreadCountObserver(private val ticketRepository: TicketRepository) {
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var job: Job? = null

    fun startObserving(params: Unit?) {
        if (job != null) return
        job = scope.launch {
            ticketRepository.observeChatMessages()
                .map { messages -> messages.count { !it.read } }
                .distinctUntilChanged()
                .collect { count ->
                    withContext(Dispatchers.Main) {
                        ApiConfig.getUnreadChatMessagesListener()?.onUnreadMessagesCountChanged(count)
                    }
                }
        }
    }
}
