package com.syvinor.shake.internal

import io.socket.emitter.Emitter

/**
 * Listener that fetches tickets on every call after the first one, until the count is reset.
 */
internal class ApiRequestFactory(private val fetchTicketsUseCase: ChatNotificationSync) : Emitter.Listener {
    private var callCount = 0

    fun resetCount() {
        callCount = 0
    }

    /**
     * The first call after construction or resetCount does nothing; every later call fetches.
     */
    override fun call(vararg args: Any?) {
        callCount++
        if (callCount > 1) {
            fetchTicketsUseCase()
        }
    }

}
