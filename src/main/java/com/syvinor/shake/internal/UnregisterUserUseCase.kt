/*
 * Signs the user out locally. If a user is loaded, it runs these steps in order: disconnect the
 * chat socket, delete the user, clear tickets, messages and participants, apply a prefs editor,
 * then cancel chat notifications.
 */
package com.syvinor.shake.internal

internal class UnregisterUserUseCase(
    private val userRepository: UserRepository,
    private val ticketRepository: TicketRepository,
    private val shakePrefs: ShakePrefs,
    private val disconnectChatUseCase: SyncUserSocket,
    private val clearChatNotificationsUseCase: ChatNotificationCanceller,
) : CoroutineTask<Unit, Unit>() {

    override suspend fun execute(params: Unit?) {
        // An exception from any step is logged and swallowed. The remaining steps are skipped, and
        // the caller never sees the failure.
        try {
            ShakeLogger.logInfo("Unregistering user...")

            val user = userRepository.loadUser()
            if (user == null) {
                ShakeLogger.logInfo("User not existing. Skipping unregister.")
                return
            }

            // The socket is disconnected before the user is deleted.
            disconnectChatUseCase.execute()
            userRepository.deleteUser()

            ticketRepository.clearTickets()
            ticketRepository.clearChatMessages()
            ticketRepository.clearParticipants()

            shakePrefs.editor().apply()

            clearChatNotificationsUseCase.run()

            ShakeLogger.logInfo("User unregistered.")
        } catch (e: Exception) {
            ShakeLogger.logErrorWithThrowable("Failed to unregister user.", e)
        }
    }
}
