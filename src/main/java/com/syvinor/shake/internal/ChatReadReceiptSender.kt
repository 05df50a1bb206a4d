package com.syvinor.shake.internal

import com.syvinor.shake.internal.domain.models.User

/** The registered user, as the inspect screen shows its metadata (written from its caller). */
internal class ChatReadReceiptSender(
    private val userRepository: UserRepository,
) : CoroutineTask<Unit, User?>() {

    override suspend fun execute(params: Unit?): User? = userRepository.loadUser()
}
