/*
 * Sends a trimmed chat message on a ticket for the currently loaded user. It runs as a
 * CoroutineTask whose untyped params are cast to Params.
 */
package com.syvinor.shake.internal

internal class ChatMessageSender(
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository,
) : CoroutineTask<Any, Unit>() {

    override suspend fun execute(params: Any?) {
        sendTicketMessage(params as Params?)
    }

    suspend fun sendTicketMessage(request: Params?) {
        // A null request falls back to an empty ticket id and an empty message.
        val ticketId = request?.ticketId ?: ""
        val message = request?.message ?: ""

        // Load user
        val user = this.userRepository.loadUser()
        val userId = user?.userId
        // With no loaded user, or a null or empty user id, nothing is sent and the call returns
        // quietly.
        if (userId.isNullOrEmpty()) {
            return
        }

        // Clean message
        val cleanedMessage = message.trim().toString().trim()

        // Send chat
        this.ticketRepository.sendChatMessage(userId, ticketId, cleanedMessage)
    }

    data class Params(val ticketId: String, val message: String)
}
