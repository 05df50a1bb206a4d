package com.syvinor.shake.internal

/**
 * Tells the server that the user has seen the ticket's messages (written from its caller: the chat
 * screen runs it each time the messages it shows change). Does nothing without a user.
 */
internal class TicketUserSyncUseCase(
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository,
) : CoroutineTask<TicketUserSyncUseCase.Params, Unit>() {

    data class Params(val ticketId: String)

    override suspend fun execute(params: Params?) {
        val userId = userRepository.loadUser()?.userId
        if (userId.isNullOrEmpty() || params == null) {
            return
        }
        ticketRepository.markTicketRead(userId, params.ticketId)
    }
}
