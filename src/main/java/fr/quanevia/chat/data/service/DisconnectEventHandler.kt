/*
 * Logs a disconnect event and returns the fixed label DISCONNECT, ignoring the arguments.
 */
package fr.quanevia.chat.data.service

import crashreporting.CrashReporter

internal object DisconnectEventHandler : ((Array<Any>) -> String) {
    override fun invoke(args: Array<Any>): String {
        CrashReporter.log("WebSocketClient", "Event Disconnect")
        return "DISCONNECT"
    }
}
