// Stand-in for the backend's side of private messages (the messages live in Firebase): routes of the local backend.
package backend

import com.google.gson.JsonObject

/**
 * - `POST conversations/{id}/message` (query `content`, `event_type`): the notice of a message sent in
 *   a conversation, kept in [notices] (the server notifies the other member from it);
 * - `GET me/dm_spam_status` answers the member's messaging ban (`ban_until`, null when none);
 * - `POST dm_spam_reports` (`{"conversation_id"}`) keeps the report; `POST me/ban` (`message`) bans the
 *   member from messaging for a day.
 */
object MessagingRoutes {
    class Notice(val conversationId: String, val authorId: String, val content: String?, val type: String?)

    val notices = ArrayList<Notice>()
    val spamReports = ArrayList<Pair<String, String>>()
    /** member uuid -> end of her messaging ban (seconds) */
    val bans = HashMap<String, Long>()

    private val ISO = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", java.util.Locale.US)
        .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }

    fun register(routes: Routes) {
        val store = LocalBackend.store

        routes.add("POST", "conversations/{id}/message") { call ->
            val me = call.user()
            synchronized(notices) { notices += Notice(call.path("id"), me.uuid, call.param("content"), call.param("event_type")) }
            noContent()
        }
        routes.add("GET", "me/dm_spam_status") { call ->
            val until = synchronized(bans) { bans[call.user().uuid] }?.takeIf { it > store.now() }
            data { addProperty("ban_until", until?.let { ISO.format(java.util.Date(it * 1000)) }) }
        }
        routes.add("POST", "dm_spam_reports") { call ->
            val conversation = call.body().get("conversation_id")?.asString ?: throw ApiFailure(400, "MISSING_PARAMETER conversation_id")
            synchronized(spamReports) { spamReports += call.user().uuid to conversation }
            noContent()
        }
        routes.add("POST", "me/ban") { call ->
            synchronized(bans) { bans[call.user().uuid] = store.now() + 24 * 3600 }
            noContent()
        }
    }
}
