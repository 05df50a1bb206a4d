/*
 * Opens the chat socket for the cached user, but only when neither connection nor sync is disabled
 * in prefs.
 */
package com.syvinor.shake.internal

internal class ChatSocketConnector(
    private val chatWebSocket: ChatSocketClient,
    private val userRepository: UserRepository,
    private val shakePrefs: ShakePrefs,
) : CoroutineJobs<Unit>() {

    override fun run(parameters: Unit) {
        if (shakePrefs.connectionDisabled().get() || shakePrefs.syncDisabled().get()) {
            return
        }
        val user = userRepository.getCachedUser()
        val userId = user?.userId
        // A null user, null ID or empty ID skips the connect.
        if (!userId.isNullOrEmpty()) {
            chatWebSocket.connect(userId)
        }
    }
}
