/*
 * Fetches through ChatNotificationSync in the background, but only when the repository has
 * unsynced tickets.
 */
package com.syvinor.shake.internal

import kotlinx.coroutines.launch

internal class TicketRefreshTask(
    private val fetchTicketsUseCase: ChatNotificationSync,
    private val ticketRepository: TicketRepository
) : UseCase<Unit, Unit>() {
    /**
     * params is ignored, and the check runs later inside the launched coroutine.
     */
    override operator fun invoke(params: Unit?) {
        scope.launch {
            if (ticketRepository.hasUnsyncedTickets()) {
                fetchTicketsUseCase.invoke()
            }
        }
    }
}
