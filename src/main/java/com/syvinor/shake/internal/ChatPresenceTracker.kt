/*
 * Exposes the repository's ticket stream as a use case: invoking it ignores its parameter and
 * returns observeTickets().
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Ticket
import kotlinx.coroutines.flow.Flow

internal class ChatPresenceTracker(
    private val ticketRepository: TicketRepository
) : UseCase<Unit, Flow<List<Ticket>>>() {

    override fun invoke(params: Unit?) = ticketRepository.observeTickets()
}
