/*
 * Loads a ticket by id, but only for a user with a non-empty userId; otherwise it returns null
 * without calling the ticket repository.
 */
package com.syvinor.shake.internal

internal class FetchTicketUseCase(
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository
) : CoroutineTask<Any, Any?>() {

    data class Params(
        val ticketId: String
    )

    override suspend fun execute(params: Any?): Any? {
        /**
         * The safe cast makes params of any other type arrive as null, which loadTicket turns into
         * an empty ticket id.
         */
        return loadTicket(params as? Params)
    }

    suspend fun loadTicket(params: Params?): Any? {
        val ticketId = params?.ticketId ?: ""

        val user = userRepository.loadUser()
        // A null user and a user with a null or empty userId both take the null branch.
        return if (!user?.userId.isNullOrEmpty()) {
            ticketRepository.getTicket(ticketId)
        } else {
            null
        }
    }
}
