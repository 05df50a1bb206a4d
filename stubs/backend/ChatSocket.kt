// Stand-in for the live chat's socket.io server (Socket.IO 5 over Engine.IO 4, WebSocket transport): it pushes each new message of a room as "message.new".
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URI
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.concurrent.timer
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer

/**
 * The app's chat socket (ChatSocketService) connects to `/socket.io/?user_id=..&object_id=<room>&EIO=4&transport=websocket`:
 * the server opens it (`0{sid,...}`), lets it into the default namespace when it asks (`40` -> `40{sid}`), and from then
 * on sends it the events of its room ([emit]); it pings every 25 s (`2`, the client answers `3`).
 */
object ChatSocket {
    private const val PING_MS = 25_000L
    /** Each open connection and the room (object_id) it named. */
    private val rooms = ConcurrentHashMap<WebSocket, String>()
    /** The connections that joined the namespace (those that get events). */
    private val joined = ConcurrentHashMap.newKeySet<WebSocket>()
    private var origin: String? = null

    /** Starts the server once; answers its origin (`http://127.0.0.1:<port>`). */
    @Synchronized
    fun start(): String {
        origin?.let { return it }
        val started = CountDownLatch(1)
        val server = object : WebSocketServer(InetSocketAddress(InetAddress.getLoopbackAddress(), 0)) {
            override fun onStart() = started.countDown()
            override fun onOpen(conn: WebSocket, handshake: ClientHandshake) {
                val query = URI(handshake.resourceDescriptor).rawQuery.orEmpty().split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
                rooms[conn] = query["object_id"].orEmpty()
                conn.send("""0{"sid":"${UUID.randomUUID()}","upgrades":[],"pingInterval":$PING_MS,"pingTimeout":20000,"maxPayload":1000000}""")
            }
            override fun onMessage(conn: WebSocket, message: String) {
                if (message.startsWith("40")) { joined += conn; conn.send("""40{"sid":"${UUID.randomUUID()}"}""") }
                if (message.startsWith("41") || message == "1") conn.close()
            }
            override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) { rooms.remove(conn); joined.remove(conn) }
            override fun onError(conn: WebSocket?, ex: Exception) {}
        }
        server.isDaemon = true
        server.start()
        started.await(10, TimeUnit.SECONDS)
        timer("chat-socket-ping", daemon = true, initialDelay = PING_MS, period = PING_MS) { rooms.keys.forEach { runCatching { it.send("2") } } }
        return "http://127.0.0.1:${server.port}".also { origin = it }
    }

    /** Sends an event to the clients in a room. */
    fun emit(room: String, event: String, value: JsonElement) {
        val packet = "42" + JsonArray().apply { add(event); add(value) }
        joined.filter { rooms[it] == room }.forEach { runCatching { it.send(packet) } }
    }
}
