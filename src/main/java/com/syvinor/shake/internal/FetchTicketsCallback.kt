/*
 * Socket.IO listener that runs a ticket sync on every event it receives, ignoring the event
 * arguments.
 */
package com.syvinor.shake.internal

import io.socket.emitter.Emitter

internal class FetchTicketsCallback(
    private val fetchTicketsUseCase: ChatNotificationSync
) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        fetchTicketsUseCase.invoke()
    }
}
