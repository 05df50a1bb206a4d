package com.syvinor.shake.internal

/**
 * Sends again a chat message of the user's (written from its caller: a press on the user's own
 * message in the chat screen hands over its id). Does nothing without a user.
 */
internal class ChatUnreadNotifier(
    private val ticketRepository: TicketRepository,
    private val userRepository: UserRepository,
) {

    data class SendMessageRequest(val messageId: String)

    suspend fun send(request: SendMessageRequest) {
        val userId = userRepository.loadUser()?.userId
        if (userId.isNullOrEmpty()) {
            return
        }
        ticketRepository.resendChatMessage(userId, request.messageId)
    }
}
