// Stand-in for the backend's endpoints of the older screens (events, gamification levels, discounts): routes of the local backend.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Events: an event created is listed (events/local, events/map) with its creator as admin participant; subscribing,
 * inviting and unsubscribing change its members. Gamification: the level ladder. Discounts: one offer, its opening
 * and click are counted.
 */
object LegacyRoutes {
    class Event(val id: String, val ownerId: String, val createdAt: Long) {
        val fields = LinkedHashMap<String, Any?>()
        /** Member uuid -> level ("admin", "member", "banned"), in joining order. */
        val members = LinkedHashMap<String, String>()
        val invited = LinkedHashSet<String>()
        var picture: String? = null
    }

    class Discount(val id: String, val title: String, val description: String, val discount: String, val url: String) {
        var opened = 0
        var clicked = 0
    }

    val events = LinkedHashMap<String, Event>()
    val discounts = LinkedHashMap<String, Discount>()
    /** The ladder served by gamification/levels: title and the points each level starts at. */
    val levels = listOf("Newcomer" to 0, "Regular" to 100, "Helper" to 300, "Star" to 1000)

    fun reset() {
        events.clear(); discounts.clear()
    }

    fun register(routes: Routes) {
        val store = LocalBackend.store

        fun event(id: String) = events[id] ?: throw ApiFailure(404, "NOT_FOUND")
        fun eventJson(e: Event, viewer: BackendStore.User?) = JsonObject().apply {
            addProperty("uuid", e.id)
            addProperty("type", "event")
            for ((k, v) in e.fields) when (v) {
                is Number -> addProperty(k, v)
                is String -> addProperty(k, v)
            }
            e.picture?.let { addProperty("picture_url", it) }
            addProperty("user_id", e.ownerId)
            store.users[e.ownerId]?.fields?.get("first_name")?.let { addProperty("firstname", it.toString()) }
            val joined = e.members.filterValues { it != "banned" }.keys
            addProperty("participants_count", joined.size)
            add("participants_pictures", JsonArray().apply {
                joined.mapNotNull { store.users[it]?.fields?.get("picture_url")?.toString() }.take(3).forEach { add(it) }
            })
            addProperty("level", viewer?.let { e.members[it.uuid] } ?: "not_member")
            addProperty("is_brand", false)
            addProperty("unread_count", 0)
            addProperty("posts_count", store.posts.values.count { it.fields["event_id"] == e.id })
            addProperty("deeplink", "event/${e.id}")
        }
        fun list(key: String, items: List<JsonObject>) = data { add(key, JsonArray().apply { items.forEach { add(it) } }) }
        fun upcoming(viewer: BackendStore.User?) = events.values
            .filter { viewer == null || it.members[viewer.uuid] != "banned" }
            .sortedBy { (it.fields["happens_at"] as? Number)?.toLong() ?: Long.MAX_VALUE }
        fun setFields(e: Event, call: Call) {
            call.param("name")?.let { e.fields["name"] = it }
            call.param("description")?.let { e.fields["description"] = it }
            call.param("happens_at")?.toLongOrNull()?.let { e.fields["happens_at"] = it }
            call.param("latitude")?.toDoubleOrNull()?.let { e.fields["latitude"] = it }
            call.param("longitude")?.toDoubleOrNull()?.let { e.fields["longitude"] = it }
            call.param("limit")?.toIntOrNull()?.let { e.fields["limit"] = it }
            call.files.firstOrNull()?.let { (_, bytes) -> e.picture = LocalBackend.keepFile(bytes) }
        }

        // ---- events ----
        routes.add("POST", "events") { call ->
            val me = call.user()
            val e = Event(store.newId(), me.uuid, store.now())
            setFields(e, call)
            if (e.fields["name"] == null) throw ApiFailure(400, "MISSING_PARAMETER name")
            // The app sends no address: the event takes the city of its creator's home (no geocoder here).
            if (e.fields["city"] == null) me.fields["city"]?.let { e.fields["city"] = it.toString() }
            e.members[me.uuid] = "admin"
            events[e.id] = e
            data(eventJson(e, me))
        }
        routes.add("PUT", "events/{id}") { call ->
            val e = event(call.path("id"))
            if (e.members[call.user().uuid] != "admin") throw ApiFailure(403, "FORBIDDEN")
            setFields(e, call)
            data(eventJson(e, call.me))
        }
        routes.add("DELETE", "events/{id}") { call ->
            val e = event(call.path("id"))
            if (e.members[call.user().uuid] != "admin") throw ApiFailure(403, "FORBIDDEN")
            events.remove(e.id)
            noContent()
        }
        routes.add("GET", "events/{id}") { call -> data(eventJson(event(call.path("id")), call.me)) }
        // The local lists read feed items: dated events placed within max_distance (km) of lat/lng, and within max_days when
        // asked, with their distance, title, date (created_at) and city (subtitle; the list reads an absent part as "null").
        routes.add("GET", "events/local") { call ->
            val lat = call.require("lat").toDouble()
            val lng = call.require("lng").toDouble()
            val maxKm = call.param("max_distance")?.toDoubleOrNull() ?: Double.MAX_VALUE
            val until = call.param("max_days")?.toLongOrNull()?.let { store.now() + it * 86_400 }
            val placed = upcoming(call.me).mapNotNull { e ->
                val eLat = e.fields["latitude"] as? Double ?: return@mapNotNull null
                val eLng = e.fields["longitude"] as? Double ?: return@mapNotNull null
                val happensAt = (e.fields["happens_at"] as? Number)?.toLong() ?: return@mapNotNull null
                val km = PoiRoutes.km(lat, lng, eLat, eLng)
                if (km > maxKm || (until != null && happensAt > until)) null
                else eventJson(e, call.me).apply {
                    addProperty("distance", km)
                    addProperty("title", e.fields["name"] as? String)
                    addProperty("created_at", happensAt)
                    addProperty("subtitle", e.fields["city"] as? String ?: "null")
                    addProperty("action_secondary", "null")
                }
            }
            list("items", call.page(placed))
        }
        routes.add("GET", "events/map") { call -> list("items", call.page(upcoming(call.me).map { eventJson(it, call.me) })) }
        routes.add("GET", "events/{id}/feed") { call ->
            val id = call.path("id")
            event(id)
            list("items", call.page(store.posts.values.filter { it.fields["event_id"] == id }
                .sortedByDescending { it.createdAt }.map { store.postJson(it, call.me) }))
        }
        routes.add("GET", "events/{id}/members") { call ->
            val e = event(call.path("id"))
            list("members", call.page(e.members.filterValues { it != "banned" }.mapNotNull { (uuid, level) ->
                store.users[uuid]?.let { u -> store.userJson(u, call.me).apply { addProperty("level", level) } }
            }))
        }
        routes.add("POST", "events/{id}/subscription") { call ->
            val e = event(call.path("id"))
            val me = call.user()
            if (e.members[me.uuid] == "banned") throw ApiFailure(403, "FORBIDDEN")
            val limit = (e.fields["limit"] as? Number)?.toInt()
            if (limit != null && limit > 0 && e.members.count { it.value != "banned" } >= limit) throw ApiFailure(403, "EVENT_FULL")
            e.members.putIfAbsent(me.uuid, "member")
            store.notify(e.ownerId, "event_subscription", me.uuid, e.id)
            noContent()
        }
        routes.add("DELETE", "events/{id}/subscription") { call ->
            val e = event(call.path("id"))
            val me = call.user()
            val target = call.param("user_to_delete")
            if (target != null) {
                if (e.members[me.uuid] != "admin") throw ApiFailure(403, "FORBIDDEN")
                e.members.remove(target)
            } else {
                if (e.ownerId == me.uuid) throw ApiFailure(403, "FORBIDDEN")
                e.members.remove(me.uuid)
            }
            noContent()
        }
        routes.add("POST", "events/{id}/invite") { call ->
            val e = event(call.path("id"))
            val me = call.user()
            val uuid = call.require("invited_id")
            e.invited += uuid
            store.notify(uuid, "event_invitation", me.uuid, e.id)
            noContent()
        }
        routes.add("POST", "events/{id}/block") { call ->
            val e = event(call.path("id"))
            if (e.members[call.user().uuid] != "admin") throw ApiFailure(403, "FORBIDDEN")
            val target = call.require("blocked_id")
            if (e.members[target] == "banned") e.members.remove(target) else e.members[target] = "banned"
            noContent()
        }
        routes.add("DELETE", "events/{id}/unread") { call -> event(call.path("id")); noContent() }
        routes.add("POST", "events/reset_events_badge") { _ -> noContent() }

        // ---- gamification ----
        routes.add("GET", "gamification/levels") { _ ->
            list("game_levels", levels.map { (title, points) ->
                JsonObject().apply { addProperty("title", title); addProperty("points", points); addProperty("picture", LocalBackend.placeholder("level-$points")) }
            })
        }

        // ---- discounts ----
        fun discount(id: String) = discounts[id] ?: throw ApiFailure(404, "NOT_FOUND")
        routes.add("GET", "discounts/{id}") { call ->
            val d = discount(call.path("id"))
            data(JsonObject().apply {
                addProperty("uuid", d.id); addProperty("title", d.title); addProperty("description", d.description)
                addProperty("discount", d.discount); addProperty("url", d.url); addProperty("cta", d.url)
            })
        }
        routes.add("PUT", "discounts/{id}/opening") { call ->
            val d = discount(call.path("id"))
            if (call.param("read") == "true" || call.body().get("read")?.asBoolean == true) d.opened++
            if (call.param("clicked") == "true" || call.body().get("clicked")?.asBoolean == true) d.clicked++
            noContent()
        }
    }
}
