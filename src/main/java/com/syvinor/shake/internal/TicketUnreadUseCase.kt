package com.syvinor.shake.internal

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Whether the user has a ticket with unread replies, as the kit's toolbars show it (written from
 * its callers). A given ticket id (the chat on screen) does not count; without a user it is false.
 */
internal class TicketUnreadUseCase(
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository,
) : CoroutineTask<TicketUnreadUseCase.TicketIdParams, Flow<Boolean>>() {

    data class TicketIdParams(val ticketId: String)

    override suspend fun execute(params: TicketIdParams?): Flow<Boolean> {
        if (userRepository.loadUser()?.userId.isNullOrEmpty()) {
            return flowOf(false)
        }
        return ticketRepository.observeTickets().map { tickets ->
            tickets.any { !it.read && it.id != params?.ticketId }
        }
    }
}
