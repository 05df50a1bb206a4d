package com.syvinor.shake.internal

import kotlinx.coroutines.flow.Flow

internal class ChatPresenceTracker(
    private val ticketRepository: TicketRepository
) : UseCase<Unit, Flow<Boolean>>() {

    /**
     * The parameter is ignored. This passes on the repository's status flow.
     */
    override fun invoke(params: Unit?) = ticketRepository.observeStatus()
}
