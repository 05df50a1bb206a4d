/*
 * Logs a connect event and returns the fixed label CONNECT, ignoring the arguments.
 */
package fr.quanevia.chat.data.service

import crashreporting.CrashReporter

internal object ConnectEventHandler : ((Array<Any>) -> String) {
    override fun invoke(args: Array<Any>): String {
        CrashReporter.log("WebSocketClient", "Event Connect")
        return "CONNECT"
    }
}
