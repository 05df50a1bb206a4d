// Stand-in for the bug-report kit's server (com.syvinor.shake ShakeApi, /api/2.0/ on api.service.example): routes of the local backend.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The kit's 11 endpoints. Reports (feedback and crash) are kept as sent; a feedback report opens a ticket of the app
 * user who sent it, whose chat (replies, read marks) is synced back to the device. Answers are plain JSON, not the
 * `{"data": …}` envelope of the app's own API, and the kit's API key header stands for the session.
 */
object ShakeRoutes {
    class Ticket(val id: String, val appUserId: String?, val title: String, val type: String, val createdAt: Long) {
        val messages = ArrayList<JsonObject>()
    }

    /** Feedback reports as received (the issue-tracking endpoint). */
    val reports = ArrayList<JsonObject>()
    /** Crash reports as received, and the crash files uploaded with them. */
    val crashReports = ArrayList<JsonObject>()
    val crashFiles = ArrayList<ByteArray>()
    /** Registered app users by id; each has the device token it registered with. */
    val appUsers = LinkedHashMap<String, JsonObject>()
    val tickets = LinkedHashMap<String, Ticket>()

    @Synchronized
    fun reset() {
        reports.clear(); crashReports.clear(); crashFiles.clear(); appUsers.clear(); tickets.clear()
    }

    fun register(routes: Routes) {
        val store = LocalBackend.store
        fun json(value: JsonObject) = Reply(200, value)
        fun appUserByToken(token: String?) = appUsers.values.firstOrNull { it.get("device_token")?.takeIf { v -> !v.isJsonNull }?.asString == token }
        fun messageJson(id: String, text: String, senderId: String?, read: Boolean) = JsonObject().apply {
            addProperty("id", id); addProperty("message", text); addProperty("sender_id", senderId)
            addProperty("created", store.now().toString()); addProperty("is_read", read)
        }

        // Attachments of a report: the file is kept and served under /files/{id}.
        routes.add("POST", "api/2.0/files", auth = false) { call ->
            val (_, bytes) = call.files.firstOrNull() ?: throw ApiFailure(400, "MISSING_PARAMETER file")
            json(JsonObject().apply { addProperty("url", LocalBackend.keepFile(bytes)) })
        }
        routes.add("POST", "api/2.0/files/crash_report", auth = false) { call ->
            val (_, bytes) = call.files.firstOrNull() ?: throw ApiFailure(400, "MISSING_PARAMETER file")
            crashFiles += bytes
            json(JsonObject())
        }

        // A crash report is kept as sent.
        routes.add("POST", "api/2.0/crash_reporting/apps", auth = false) { call ->
            val report = call.body().deepCopy()
            val id = store.newId()
            report.addProperty("id", id)
            crashReports += report
            json(JsonObject().apply { addProperty("id", id) })
        }

        // A feedback report is kept and opens a ticket; the answer carries the ticket id.
        routes.add("POST", "api/2.0/issue_tracking/apps", auth = false) { call ->
            val report = call.body().deepCopy()
            val id = store.newId()
            report.addProperty("id", id)
            reports += report
            val title = report.get("title")?.takeIf { !it.isJsonNull }?.asString
                ?: report.getAsJsonArray("custom_fields")?.firstOrNull { it.asJsonObject.get("key")?.asString == "title" }
                    ?.asJsonObject?.get("value")?.asString ?: ""
            val type = report.get("type")?.takeIf { !it.isJsonNull }?.asString ?: "feedback"
            val appUserId = report.get("app_user_id")?.takeIf { !it.isJsonNull }?.asString
            tickets[id] = Ticket(id, appUserId, title, type, store.now()).also { ticket ->
                report.get("chat_message")?.takeIf { !it.isJsonNull }?.asString?.let { ticket.messages += messageJson(store.newId(), it, appUserId, true) }
            }
            json(JsonObject().apply { addProperty("id", id) })
        }

        // The app's settings for the kit: issue tracking and crash reporting are on.
        routes.add("GET", "api/2.0/issue_tracking/apps", auth = false) { _ ->
            json(JsonObject().apply { addProperty("issue_tracking_enabled", true); addProperty("crash_reporting_enabled", true) })
        }

        // App users: registered by device token, updated, removed.
        routes.add("POST", "api/2.0/user_model/app_user", auth = false) { call ->
            val body = call.body()
            val token = body.get("device_token")?.takeIf { !it.isJsonNull }?.asString
            val user = appUserByToken(token) ?: JsonObject().apply { addProperty("id", store.newId()); addProperty("device_token", token) }
            body.get("end_user_id")?.let { user.add("end_user_id", it) }
            body.get("metadata_")?.let { user.add("metadata_", it) }
            appUsers[user.get("id").asString] = user
            json(user)
        }
        routes.add("DELETE", "api/2.0/user_model/app_user", auth = false) { call ->
            val user = appUserByToken(call.require("device_token")) ?: throw ApiFailure(404, "NOT_FOUND")
            appUsers.remove(user.get("id").asString)
            noContent()
        }
        routes.add("POST", "api/2.0/user_model/app_user/{id}", auth = false) { call ->
            val user = appUserByToken(call.path("id")) ?: throw ApiFailure(404, "NOT_FOUND")
            val body = call.body()
            body.get("end_user_id")?.let { user.add("end_user_id", it) }
            body.get("metadata_")?.let { user.add("metadata_", it) }
            json(user)
        }

        // Ticket chat: the user's tickets changed since last_sync (seconds), a reply, read marks.
        routes.add("GET", "api/2.0/user_model/app_user/{userId}/tickets_sync", auth = false) { call ->
            val userId = call.path("userId")
            val since = call.param("last_sync")?.toLongOrNull() ?: 0
            json(JsonObject().apply {
                add("tickets", JsonArray().apply {
                    tickets.values.filter { it.appUserId == userId && it.createdAt >= since }.forEach { t ->
                        add(JsonObject().apply {
                            addProperty("id", t.id); addProperty("title", t.title); addProperty("type", t.type)
                            add("messages", JsonArray().apply { t.messages.forEach { add(it) } })
                        })
                    }
                })
                add("participants", JsonArray().apply {
                    add(JsonObject().apply { addProperty("id", userId); addProperty("name", ""); addProperty("role", "MOBILE_SDK") })
                })
            })
        }
        routes.add("POST", "api/2.0/user_model/app_user/{userId}/tickets/reply", auth = false) { call ->
            val ticket = tickets[call.require("ticket_id")] ?: throw ApiFailure(404, "NOT_FOUND")
            val message = messageJson(store.newId(), call.require("body"), call.path("userId"), true)
            ticket.messages += message
            json(message)
        }
        routes.add("POST", "api/2.0/user_model/app_user/{userId}/tickets/read", auth = false) { call ->
            val ticket = tickets[call.require("ticket_id")] ?: throw ApiFailure(404, "NOT_FOUND")
            ticket.messages.forEach { it.addProperty("is_read", true) }
            json(JsonObject().apply { addProperty("ticket_id", ticket.id) })
        }
    }
}
