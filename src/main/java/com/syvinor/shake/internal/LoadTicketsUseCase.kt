/*
 * Loads tickets once. It returns null when the stored user has no id. Otherwise it returns the
 * first value emitted by the repository's ticket flow.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.Ticket
import kotlinx.coroutines.flow.first

internal class LoadTicketsUseCase(
    private val ticketRepository: TicketRepository,
    private val userStorage: UserRepository
) : CoroutineTask<Unit, List<Ticket>?>() {

    override suspend fun execute(params: Unit?): List<Ticket>? {
        val user = userStorage.loadUser()
        if (user?.userId.isNullOrEmpty()) {
            return null
        }
        // first() suspends until one value is emitted, then stops collecting.
        return ticketRepository.observeTickets().first()
    }
}
