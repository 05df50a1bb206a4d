/*
 * Loads the stored user and disconnects the chat socket only when that user has a non-empty
 * userId; otherwise nothing happens.
 */
package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.User

internal class SyncUserSocket(
    private val chatWebSocket: ChatSocketClient,
    private val userRepository: UserRepository
) :
    CoroutineTask<Unit, Unit>() {

    override suspend fun execute(params: Unit?) {
        val user = userRepository.loadUser()
        if (!user?.userId.isNullOrEmpty()) {
            chatWebSocket.disconnect()
        }
    }
}
