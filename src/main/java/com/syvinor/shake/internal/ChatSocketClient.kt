package com.syvinor.shake.internal

import io.socket.client.IO
import io.socket.client.Socket

internal class ChatSocketClient(
    private val serverUrl: String,
    private val newMessageListener: FetchTicketsCallback,
    private val chatReconnectEventListener: ApiRequestFactory
) {
    private var socket: Socket? = null

    fun connect(userId: String) {
        try {
            ShakeLogger.logDebug("Connecting chat web socket.")

            // A second call while already connected returns early, keeping one socket and one set
            // of listeners.
            if (socket?.connected() == true) return

            val shakeState = ShakeState.getApiKey()

            val options = IO.Options().apply {
                query = "app_user_id=${userId}"
                extraHeaders = mapOf("X-API-KEY" to listOf(shakeState))
                transports = arrayOf("websocket")
            }

            socket?.disconnect()
            socket = IO.socket("$serverUrl" + "mobile", options)

            // Listener for listening when new message arrives
            socket?.on("ticket_chat_added", newMessageListener)

            // Listener for listening for successful reconnection
            chatReconnectEventListener.resetCount()
            socket?.on(Socket.EVENT_CONNECT, chatReconnectEventListener)

            // Connect socket
            socket?.connect()

            ShakeLogger.logDebug("Chat web socket connected.")
        } catch (ex: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to connect chat websocket.", ex)
        }
    }

    fun disconnect() {
        try {
            // Returns only when there is no socket; a socket that is still connecting or
            // reconnecting is disconnected and cleared as well.
            if (socket == null) return

            socket?.disconnect()
            socket = null

            ShakeLogger.logDebug("Chat web socket disconnected.")
        } catch (ex: Exception) {
            ShakeLogger.logDebugWithThrowable("Failed to disconnect socket server.", ex)
        }
    }
}
