package com.syvinor.shake.internal

/**
 * Sends the user's changed id and metadata to the backend, then connects the chat socket and
 * syncs the user's tickets (written from its callers).
 */
internal class UserSyncUseCase(
    private val userRepository: UserRepository,
    private val chatSocketConnector: ChatSocketConnector,
    private val chatNotificationSync: ChatNotificationSync,
) : CoroutineTask<UserSyncUseCase.SyncParams, Unit>() {

    data class SyncParams(val firstSync: Boolean = false)

    override suspend fun execute(params: SyncParams?) {
        try {
            userRepository.syncUser(params?.firstSync ?: false)
            chatSocketConnector.run(Unit)
            chatNotificationSync.syncTickets()
        } catch (e: Exception) {
            ShakeLogger.logDebug("Failed to sync user. ${e.message}")
        }
    }
}
