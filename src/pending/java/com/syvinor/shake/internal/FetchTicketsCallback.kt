package com.syvinor.shake.internal

/**
 * Any socket event routed here starts a ticket sync; the event arguments are ignored.
 */
internal class FetchTicketsCallback(
    private val fetchTicketsUseCase: ChatNotificationSync
) : Fl.a_2.a_3 {
    override fun call(vararg args: Any?) {
        fetchTicketsUseCase.run()
    }
}
