/*
 * Keeps one Socket.IO client for a chat room and turns its events into flows. connect builds the
 * socket, starts it, and collects its connect and disconnect events in the background.
 * listenOnNewMessages and getConnectionEvents hand events to callers as flows. Each flow adds its
 * own listener to the socket held when collection starts, and removes it from the socket held when
 * the flow is cancelled.
 */
package fr.quanevia.chat.data.service

import app.extensions.asyncRemoteCall
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import crashreporting.CrashReporter
import fr.quanevia.chat.data.model.MessageChatResponse
import io.socket.client.IO
import io.socket.client.Socket
import io.socket.emitter.Emitter
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient

internal class ChatSocketService(val gson: Gson) {

    /**
     * Each successful connect replaces this and disconnect clears it; listeners attach to and
     * detach from whatever it holds at that moment.
     */
    private var socket: Socket? = null

    /**
     * One client handles both plain HTTP calls and WebSocket upgrades, and any call that lasts
     * longer than a minute fails.
     */
    private val httpClient = OkHttpClient.Builder()
        .callTimeout(1, TimeUnit.MINUTES)
        .build()

    fun connect(userId: String, roomId: String, url: String): Boolean {
        // An already connected socket is kept and false returned; one still connecting is
        // disconnected and replaced.
        if (socket?.connected() == true) return false

        val options = IO.Options().apply {
            transports = arrayOf("websocket")
            // Sends the user and room to the server as query parameters, for example
            // user_id=42&object_id=7.
            query = "user_id=$userId&object_id=$roomId"

            callFactory = httpClient
            webSocketFactory = httpClient
        }
        socket?.disconnect()
        socket = IO.socket(url, options)

        // Collecting with collectors that do nothing keeps the connect and disconnect listeners
        // attached, so their handlers log each event even if nobody collects getConnectionEvents.
        asyncRemoteCall(Dispatchers.IO) {
            createConnectFlow().collect(ConnectFlowCollector)
        }
        asyncRemoteCall(Dispatchers.IO) {
            createDisconnectFlow().collect(DisconnectFlowCollector)
        }

        CrashReporter.log("WebSocketClient", "Socket connect called")
        socket?.connect()
        return true
    }

    fun disconnect() {
        socket?.disconnect()
        socket = null
        CrashReporter.log("WebSocketClient", "Socket disconnect called")
    }

    /**
     * The first argument of each event is turned into text and read as JSON; if that throws, this
     * flow ends with the exception.
     */
    fun listenOnNewMessages(): Flow<MessageChatResponse> =
        listenTo("message.new") { args ->
            gson.fromJson(args.getOrNull(0)?.toString(), object : TypeToken<MessageChatResponse>() {}.type)
        }

    /**
     * Each merged flow adds its own listener, so one collection adds three listeners and emits
     * CONNECT, CONNECT_ERROR or DISCONNECT.
     */
    fun getConnectionEvents(): Flow<String> {
        return merge(
            createConnectFlow(),
            createConnectErrorFlow(),
            createDisconnectFlow(),
        )
    }

    private fun createConnectFlow(): Flow<String> {
        return listenTo(
            eventName = "connect",
            parser = ConnectEventHandler
        )
    }

    private fun createConnectErrorFlow(): Flow<String> {
        return listenTo(
            eventName = "connect_error",
            parser = ConnectErrorEventHandler
        )
    }

    private fun createDisconnectFlow(): Flow<String> {
        return listenTo(
            eventName = "disconnect",
            parser = DisconnectEventHandler
        )
    }

    private fun <T> listenTo(
        eventName: String,
        parser: (Array<Any>) -> T,
    ): Flow<T> = callbackFlow {
        val listener = Emitter.Listener { args ->
            handleEvent(this, parser, eventName, args)
        }

        CrashReporter.log("WebSocketClient", "Start listening to $eventName")
        // With no socket yet, nothing is registered, but the flow still stays open until it is
        // cancelled.
        socket?.on(eventName, listener)

        val stopListenAction = StopListeningAction(eventName, listener, this@ChatSocketService)

        awaitClose(stopListenAction)
    }

    private fun <T> handleEvent(
        scope: ProducerScope<T>,
        parser: (Array<Any>) -> T,
        eventName: String,
        args: Array<Any>
    ) {
        try {
            // trySend never suspends the socket's callback; when the buffer is full or the channel
            // is closed, the value is dropped.
            scope.trySend(parser(args))
        } catch (e: Exception) {
            CrashReporter.log("WebSocketClient", "Failed to parse response for event $eventName: ${args.getOrNull(0)}")
            // Closing with the exception makes the collector's flow fail with that error.
            scope.close(e)
        }
    }

    private class StopListeningAction(
        private val eventName: String,
        private val listener: Emitter.Listener,
        private val service: ChatSocketService,
    ) : () -> Unit {
        override fun invoke() {
            CrashReporter.log("WebSocketClient", "Stop listening to $eventName")
            // Reads the field at close time rather than keeping the socket the listener was added
            // to; when it is null, nothing is removed.
            runBlocking { service.socket }?.off(eventName, listener)
        }
    }
}
