/*
 * Logs a connect error and returns the fixed label CONNECT_ERROR, ignoring the event's arguments.
 */
package fr.quanevia.chat.data.service

import crashreporting.CrashReporter

internal object ConnectErrorEventHandler : ((Array<Any>) -> String) {
    override fun invoke(args: Array<Any>): String {
        CrashReporter.log("WebSocketClient", "Event Connect Error")
        return "CONNECT_ERROR"
    }
}
