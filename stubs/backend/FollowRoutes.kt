// Stand-in for the backend's follow endpoints (follows, blocks, follow demands, post subscriptions): routes of the local backend.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive

/**
 * Follows as the app sends them (app.api.UserRelationApi, the legacy WSFollowService): the other member in
 * `other_user_id`, lists under `follow_users` and `demand_users`. A follow demand to a private member becomes a
 * follow when she accepts it. Registered after [SocialRoutes], whose follow routes these refine.
 */
object FollowRoutes {
    class Demand(val id: String, val fromId: String, val toId: String, val createdAt: Long) {
        var status = "pending"
    }

    /** demand id → demand, in the order sent */
    val demands = LinkedHashMap<String, Demand>()
    /** post id → uuids of the members following its comments */
    val postFollowers = HashMap<String, LinkedHashSet<String>>()
    /** The members each member muted (their posts leave her feed). */
    val mutes = HashMap<String, LinkedHashSet<String>>()

    /** Whether [viewer] follows the member [id]. */
    fun follows(store: BackendStore, viewer: BackendStore.User?, id: String) = viewer != null && store.follows[viewer.uuid]?.contains(id) == true

    /** The pending demand from one member to another, if any. */
    fun pending(fromId: String, toId: String) = demands.values.firstOrNull { it.fromId == fromId && it.toId == toId && it.status == "pending" }

    /** How [viewer] sees the member [id], in the values User.Status reads: blocked, blocked_by, followed, pending or default. */
    fun status(store: BackendStore, viewer: BackendStore.User?, id: String): String = when {
        viewer == null -> "default"
        store.blocks[viewer.uuid]?.contains(id) == true -> "blocked"
        store.blocks[id]?.contains(viewer.uuid) == true -> "blocked_by"
        follows(store, viewer, id) -> "followed"
        pending(viewer.uuid, id) != null -> "pending"
        else -> "default"
    }

    fun register(routes: Routes) {
        val store = LocalBackend.store

        fun user(id: String) = store.users[id]?.takeIf { !it.deleted } ?: throw ApiFailure(404, "User not found")
        fun other(call: Call) = call.param("other_user_id") ?: call.param("blocked_id") ?: call.require("id")
        fun followUser(u: BackendStore.User, viewer: BackendStore.User?) = JsonObject().apply {
            addProperty("uuid", u.uuid)
            for (key in listOf("first_name", "username", "picture_url", "is_private", "is_brand", "is_live")) when (val v = u.fields[key]) {
                is Boolean -> addProperty(key, v)
                null -> Unit
                else -> addProperty(key, v.toString())
            }
            addProperty("is_followed", follows(store, viewer, u.uuid))
        }
        fun followList(call: Call, all: List<BackendStore.User>): Reply {
            val search = call.param("search")
            val found = all.filter { !it.deleted }.filter { u ->
                search == null || listOf("username", "first_name", "last_name").any { (u.fields[it] as? String)?.contains(search, true) == true }
            }
            return data { add("follow_users", JsonArray().apply { call.page(found).forEach { add(followUser(it, call.me)) } }) }
        }
        fun followers(id: String) = store.follows.filter { id in it.value }.keys.mapNotNull { store.users[it] }
        fun followings(id: String) = store.follows[id].orEmpty().mapNotNull { store.users[it] }

        // ---- follows ----
        routes.add("POST", "follow/subscribe") { call ->
            val me = call.user()
            val other = user(other(call))
            if (other == me) throw ApiFailure(400, "CANNOT_FOLLOW_SELF")
            if (store.blocks[other.uuid]?.contains(me.uuid) == true) throw ApiFailure(403, "FORBIDDEN")
            if (store.follows.getOrPut(me.uuid) { LinkedHashSet() }.add(other.uuid)) store.notify(other.uuid, "follow", me.uuid, me.uuid)
            noContent()
        }
        routes.add("DELETE", "follow/subscribe") { call -> store.follows[call.user().uuid]?.remove(other(call)); noContent() }
        /** Removes the other member from the caller's followers. */
        routes.add("DELETE", "follower") { call -> store.follows[other(call)]?.remove(call.user().uuid); noContent() }
        routes.add("GET", "users/{id}/followers") { call -> followList(call, followers(user(call.path("id")).uuid)) }
        routes.add("GET", "users/{id}/followers/search") { call -> followList(call, followers(user(call.path("id")).uuid)) }
        routes.add("GET", "users/{id}/followings") { call -> followList(call, followings(user(call.path("id")).uuid)) }
        routes.add("GET", "users/{id}/followings/search") { call -> followList(call, followings(user(call.path("id")).uuid)) }

        // ---- mutes: GET answers {"data": true|false} ----
        fun muted(id: String) = mutes.getOrPut(id) { LinkedHashSet() }
        routes.add("POST", "follow/mute") { call -> muted(call.user().uuid) += other(call); noContent() }
        routes.add("DELETE", "follow/mute") { call -> muted(call.user().uuid) -= other(call); noContent() }
        routes.add("GET", "follow/mute") { call -> data(JsonPrimitive(other(call) in muted(call.user().uuid))) }

        // ---- blocks: a block ends the follows both ways and the demands between the two ----
        routes.add("POST", "blocks/subscribe") { call ->
            val me = call.user()
            val other = other(call)
            store.blocks.getOrPut(me.uuid) { LinkedHashSet() } += other
            store.follows[me.uuid]?.remove(other)
            store.follows[other]?.remove(me.uuid)
            demands.values.removeIf { (it.fromId == me.uuid && it.toId == other) || (it.fromId == other && it.toId == me.uuid) }
            noContent()
        }
        routes.add("DELETE", "blocks/subscribe") { call -> store.blocks[call.user().uuid]?.remove(other(call)); noContent() }

        // ---- follow demands ----
        routes.add("POST", "demands") { call ->
            val me = call.user()
            val other = user(other(call))
            if (other == me) throw ApiFailure(400, "CANNOT_FOLLOW_SELF")
            if (store.blocks[other.uuid]?.contains(me.uuid) == true) throw ApiFailure(403, "FORBIDDEN")
            if (pending(me.uuid, other.uuid) == null && !follows(store, me, other.uuid)) {
                val demand = Demand(store.newId(), me.uuid, other.uuid, store.now())
                demands[demand.id] = demand
                store.notify(other.uuid, "demand", me.uuid, me.uuid)
            }
            noContent()
        }
        /** Withdraws the caller's pending demand to the other member. */
        routes.add("DELETE", "demands") { call ->
            val me = call.user()
            pending(me.uuid, other(call))?.let { demands.remove(it.id) }
            noContent()
        }
        /** The member asked answers: `status` accepted makes the asker a follower; rejected closes the demand. */
        routes.add("PUT", "demands/{id}") { call ->
            val me = call.user()
            val demand = demands[call.path("id")] ?: throw ApiFailure(404, "NOT_FOUND")
            if (demand.toId != me.uuid) throw ApiFailure(403, "FORBIDDEN")
            val status = call.require("status")
            if (status != "accepted" && status != "rejected") throw ApiFailure(400, "INVALID_STATUS")
            if (demand.status == "pending") {
                demand.status = status
                if (status == "accepted" && store.follows.getOrPut(demand.fromId) { LinkedHashSet() }.add(me.uuid))
                    store.notify(demand.fromId, "follow", me.uuid, me.uuid)
            }
            noContent()
        }
        routes.add("POST", "demands/all_read") { call ->
            val me = call.user()
            store.notifications.filter { it.userId == me.uuid && it.kind == "demand" }.forEach { it.read = true }
            noContent()
        }
        /** The demands a member received, newest first; only she may read them. */
        routes.add("GET", "users/{id}/demands") { call ->
            val me = call.user()
            if (call.path("id") != me.uuid) throw ApiFailure(403, "FORBIDDEN")
            val received = demands.values.filter { it.toId == me.uuid && store.users[it.fromId]?.deleted == false }.reversed()
            val count = call.int("count", 20).coerceAtLeast(1)
            val page = call.int("page", 1).coerceAtLeast(1)
            data {
                add("demand_users", JsonArray().apply {
                    received.drop((page - 1) * count).take(count).forEach { d ->
                        val asker = store.users.getValue(d.fromId)
                        add(JsonObject().apply {
                            addProperty("uuid", d.id)
                            addProperty("user_id", asker.uuid)
                            for (key in listOf("first_name", "username", "picture_url")) (asker.fields[key] as? String)?.let { addProperty(key, it) }
                            addProperty("user_is_private", asker.fields["is_private"] == true || asker.fields["is_private"] == "true")
                            addProperty("demand_status", d.status)
                            addProperty("user_status", status(store, me, asker.uuid))
                            addProperty("created_at", d.createdAt)
                        })
                    }
                })
            }
        }
        routes.add("GET", "users/{id}/demands_count") { call ->
            val id = user(call.path("id")).uuid
            data { addProperty("count", demands.values.count { it.toId == id && it.status == "pending" }) }
        }

        // ---- a post's comments followed ----
        routes.add("POST", "posts/{id}/follow") { call ->
            val post = store.posts[call.path("id")] ?: throw ApiFailure(404, "NOT_FOUND")
            postFollowers.getOrPut(post.id) { LinkedHashSet() } += call.user().uuid
            noContent()
        }
        routes.add("DELETE", "posts/{id}/follow") { call -> postFollowers[call.path("id")]?.remove(call.user().uuid); noContent() }
    }
}
