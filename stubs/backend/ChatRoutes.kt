// Stand-in for the backend's live chats (chats/{uuid} and its messages; new ones pushed over ChatSocket): routes of the local backend.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * A live chat exists for any uuid the app opens (the server makes them for its live events); its
 * messages are kept in the order they were sent:
 * - `GET chats/{uuid}` answers `{"chat": {uuid, title, description}}`;
 * - `POST chats/{uuid}/messages` takes `{"message": {"body"}}` and answers the stored message;
 * - `GET chats/{uuid}/messages` answers up to `count` messages sent at or before `datetime`, the
 *   latest ones for `message_id=last`, else those sent before the message `message_id`.
 * Each message sent is pushed to the room's open sockets as "message.new" ([ChatSocket]).
 */
object ChatRoutes {
    class Message(val id: String, val userId: String, val content: String, val createdAt: Long)

    class Chat(val id: String) {
        val messages = ArrayList<Message>()
    }

    val chats = LinkedHashMap<String, Chat>()

    private val ISO = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", java.util.Locale.US)
        .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }

    fun register(routes: Routes) {
        val store = LocalBackend.store

        fun chat(id: String) = synchronized(chats) { chats.getOrPut(id) { Chat(id) } }

        fun messageJson(m: Message, viewer: BackendStore.User?) = JsonObject().apply {
            addProperty("uuid", m.id)
            store.users[m.userId]?.let { add("user", store.userJson(it, viewer)) }
            addProperty("content", m.content)
            addProperty("created_at", ISO.format(java.util.Date(m.createdAt * 1000)))
        }

        routes.add("GET", "chats/{uuid}") { call ->
            val c = chat(call.path("uuid"))
            data {
                add("chat", JsonObject().apply {
                    addProperty("uuid", c.id)
                    addProperty("title", "Live chat")
                    addProperty("description", "")
                })
            }
        }
        // `POST chats` takes `{"chat": {title, type, description}}` and answers the new chat.
        routes.add("POST", "chats") { call ->
            val asked = call.body().getAsJsonObject("chat") ?: throw ApiFailure(400, "MISSING_PARAMETER chat")
            val c = chat(store.newId())
            data {
                add("chat", JsonObject().apply {
                    addProperty("uuid", c.id)
                    addProperty("title", asked.get("title")?.asString.orEmpty())
                    addProperty("description", asked.get("description")?.asString.orEmpty())
                })
            }
        }
        routes.add("POST", "chats/{uuid}/messages") { call ->
            val body = call.body().getAsJsonObject("message")?.get("body")?.asString
                ?.takeIf { it.isNotBlank() } ?: throw ApiFailure(400, "MISSING_PARAMETER message")
            val c = chat(call.path("uuid"))
            val m = synchronized(c) { Message(store.newId(), call.user().uuid, body, store.now()).also { c.messages += it } }
            ChatSocket.emit(c.id, "message.new", messageJson(m, null))
            data { add("message", messageJson(m, call.me)) }
        }
        routes.add("GET", "chats/{uuid}/messages") { call ->
            val c = chat(call.path("uuid"))
            val until = call.param("datetime")?.let { runCatching { ISO.parse(it).time / 1000 }.getOrNull() }
            val count = call.param("count")?.toIntOrNull() ?: 100
            val page = synchronized(c) {
                val sent = c.messages.filter { until == null || it.createdAt <= until }
                val cursor = call.param("message_id")
                val before = if (cursor == null || cursor == "last") sent else sent.takeWhile { it.id != cursor }
                before.takeLast(count)
            }
            data(JsonArray().apply { page.forEach { add(messageJson(it, call.me)) } })
        }
    }
}
