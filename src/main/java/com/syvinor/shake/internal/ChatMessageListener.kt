/*
 * Loads the current user and returns the repository's chat message flow for the given ticket only
 * when that user has a non-empty id; otherwise it returns null.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.flow.Flow

internal class ChatMessageListener(
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository
) : CoroutineTask<ChatMessageListener.Params, Flow<*>?>() {

    data class Params(val ticketId: String)

    override suspend fun execute(params: Params?): Flow<*>? {
        /**
         * Missing params give an empty ticket id.
         */
        val ticketId = params?.ticketId ?: ""

        val user = userRepository.loadUser()

        // Nothing to observe while no user is registered
        return if (user?.userId.isNullOrEmpty()) {
            null
        } else {
            ticketRepository.observeTicketChatMessages(ticketId)
        }
    }
}
