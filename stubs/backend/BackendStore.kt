// Stand-in for the backend's database: the in-memory data of the local backend (stubs/backend/LocalBackend.kt).
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/** Everything the local backend knows; handlers run one at a time over it (LocalBackend.dispatch). */
class BackendStore {
    private val ids = AtomicLong(1000)
    fun newId(): String = ids.incrementAndGet().toString()
    fun now(): Long = System.currentTimeMillis() / 1000

    class User(val uuid: String, var email: String?, var password: String?) {
        /** Profile fields under their wire names (first_name, username, country_code, due_date, description…). */
        val fields = LinkedHashMap<String, Any?>()
        var createdAt: Long = 0
        var firebaseToken: String = UUID.randomUUID().toString()
        var deleted = false
    }

    class Device(val persistentDeviceId: String) {
        val persistentUserId: String = UUID.randomUUID().toString()
        val userIds = LinkedHashSet<String>()
        val fields = LinkedHashMap<String, String>()
    }

    class Post(val id: String, val authorId: String, var text: String, val createdAt: Long) {
        val fields = LinkedHashMap<String, String>()
        var clubId: String? = null
        val pictures = ArrayList<String>()
    }

    class Comment(val id: String, val postId: String, val parentId: String?, val authorId: String, var text: String, val createdAt: Long)

    class Club(val id: String, val ownerId: String, var name: String) {
        val fields = LinkedHashMap<String, String>()
        val members = LinkedHashSet<String>()
        val blocked = HashSet<String>()
        val invited = LinkedHashSet<String>()
        /** members who have not seen the group's latest posts */
        val unseen = HashSet<String>()
    }

    class Notification(val id: String, val userId: String, val kind: String, val fromId: String, val objectId: String, val createdAt: Long) {
        var read = false
    }

    class Topic(val id: String, val name: String, val kind: String)

    /** token → user uuid */
    val sessions = ConcurrentHashMap<String, String>()
    val users = LinkedHashMap<String, User>()
    val devices = LinkedHashMap<String, Device>()
    /** user uuid → opt-in types given */
    val optIns = HashMap<String, LinkedHashSet<String>>()
    val posts = LinkedHashMap<String, Post>()
    val comments = LinkedHashMap<String, Comment>()
    /** object id (post, item or comment) → user uuids that liked it */
    val likes = HashMap<String, LinkedHashSet<String>>()
    /** object id → (user uuid → reaction type: like, fun, hug…); a "like" is in [likes] too */
    val reactions = HashMap<String, LinkedHashMap<String, String>>()
    /** user uuid → ids of the posts she bookmarked, in the order bookmarked */
    val bookmarks = HashMap<String, LinkedHashSet<String>>()
    /** reports: (reporter uuid, item id, object type, comment) */
    val reports = ArrayList<List<String>>()
    val clubs = LinkedHashMap<String, Club>()
    /** follower uuid → followed uuids */
    val follows = HashMap<String, LinkedHashSet<String>>()
    /** user uuid → blocked uuids */
    val blocks = HashMap<String, LinkedHashSet<String>>()
    val notifications = ArrayList<Notification>()
    val topics = LinkedHashMap<String, Topic>()
    /** user uuid → selected topic ids */
    val selectedTopics = HashMap<String, LinkedHashSet<String>>()
    val files = ConcurrentHashMap<String, ByteArray>()
    /** user uuid → texts searched (save_search) */
    val savedSearches = HashMap<String, ArrayList<String>>()
    /** Impressions received by items/tracking/bulk (TrackingRoutes). */
    val impressions = ArrayList<JsonObject>()
    /** Feed items served as interstitial ads (items/ads), in the feed item shape; none until a test or part adds some. */
    val ads = ArrayList<JsonObject>()
    /** Full-calendar events members wrote (me/calendar_events), by id: the owner's uuid and the event as stored. */
    val calendarEvents = LinkedHashMap<String, Pair<String, JsonObject>>()
    /** The `features` remote config; tests and parts may change it. */
    val features = JsonObject()

    init {
        reset()
    }

    /** Back to the first state: no users, the default features and topics. */
    @Synchronized
    fun reset() {
        sessions.clear(); users.clear(); devices.clear(); optIns.clear(); posts.clear(); comments.clear(); likes.clear(); reactions.clear(); reports.clear()
        clubs.clear(); follows.clear(); blocks.clear(); notifications.clear(); topics.clear(); selectedTopics.clear(); files.clear(); savedSearches.clear(); ads.clear()
        impressions.clear(); bookmarks.clear()
        calendarEvents.clear()
        features.entrySet().clear()
        for (key in listOf("front_home_pregnant_enabled", "front_home_child_enabled", "front_home_trying_enabled",
            "front_insights_enabled", "front_communty_tabs_enabled")) features.addProperty(key, true)
        features.addProperty("front_enable_gam_interstitial_ads", false)
        features.add("front_ads_configuration", JsonObject().apply {
            addProperty("delay_between_interstitial_minutes", 5)
            addProperty("interstitial_timeout_seconds", 5)
        })
        features.add("front_offerings_android", JsonObject().apply { add("premium", JsonArray().apply { add("premium_monthly") }) })
        features.add("front_conversation_banned_words", JsonArray())
        for ((name, kind) in listOf("Pregnancy" to "post", "Baby" to "post", "Health" to "post", "Mums' clubs" to "club")) {
            val t = Topic(newId(), name, kind)
            topics[t.id] = t
        }
    }

    fun userByLogin(login: String): User? =
        users.values.firstOrNull { !it.deleted && (it.email.equals(login, true) || (it.fields["username"] as? String).equals(login, true)) }

    fun newSession(user: User): String {
        val token = UUID.randomUUID().toString().replace("-", "")
        sessions[token] = user.uuid
        return token
    }

    /** Sets (or changes) a member's reaction on a post or comment. */
    fun react(objectId: String, userId: String, type: String) {
        reactions.getOrPut(objectId) { LinkedHashMap() }[userId] = type
        if (type == "like") likes.getOrPut(objectId) { LinkedHashSet() } += userId else likes[objectId]?.remove(userId)
    }

    fun notify(userId: String, kind: String, fromId: String, objectId: String) {
        if (userId == fromId) return
        notifications += Notification(newId(), userId, kind, fromId, objectId, now())
    }

    // ---- JSON shapes, with the field names the app's @Expose models read ----

    fun userJson(u: User, viewer: User?): JsonObject = JsonObject().apply {
        addProperty("uuid", u.uuid)
        if (viewer?.uuid == u.uuid) addProperty("email", u.email)
        for ((k, v) in u.fields) when (v) {
            null -> Unit
            is Number -> addProperty(k, v)
            is Boolean -> addProperty(k, v)
            else -> addProperty(k, v.toString())
        }
        // The older profile (DaoUser) unboxes these: every member answers them.
        for (k in listOf("private", "is_brand", "is_trying")) if (!has(k)) addProperty(k, false)
        OnboardingRoutes.profile(u, this)
        addProperty("created_at", u.createdAt)
        addProperty("posts_count", posts.values.count { it.authorId == u.uuid })
        addProperty("comments_count", comments.values.count { it.authorId == u.uuid })
        addProperty("pictures_count", posts.values.count { it.authorId == u.uuid && it.pictures.isNotEmpty() })
        addProperty("interactions_count", posts.values.count { it.authorId == u.uuid })
        addProperty("followers_count", follows.values.count { it.contains(u.uuid) })
        addProperty("followed_count", follows[u.uuid]?.size ?: 0)
        addProperty("clubs_count", clubs.values.count { it.members.contains(u.uuid) })
        // The badges she chose to show (the older profile's sync keeps them).
        add("badges", JsonArray().apply { LegacyWsRoutes.selectedBadges[u.uuid].orEmpty().forEach { b -> add(JsonObject().apply { addProperty("uuid", b); addProperty("name", b); addProperty("selected", true) }) } })
        addProperty("has_followed", FollowRoutes.follows(this@BackendStore, viewer, u.uuid))
        addProperty("status", FollowRoutes.status(this@BackendStore, viewer, u.uuid))
        addProperty("is_premium", false)
        val selected = selectedTopics[u.uuid].orEmpty()
        if (selected.isNotEmpty()) add("topics", JsonArray().apply { selected.mapNotNull { topics[it] }.forEach { add(topicJson(it, u)) } })
    }

    fun sessionJson(u: User, token: String, signup: Boolean, device: Device?): JsonObject = JsonObject().apply {
        addProperty("auth_token", token)
        addProperty("signup", signup)
        addProperty("email", u.email)
        if (device != null) {
            addProperty("persistent_user_id", device.persistentUserId)
            add("user_ids", JsonArray().apply { device.userIds.forEach { add(it) } })
        }
        add("user", userJson(u, u))
    }

    fun topicJson(t: Topic, viewer: User?): JsonObject = JsonObject().apply {
        addProperty("id", t.id)
        addProperty("uuid", t.id)
        addProperty("name", t.name)
        addProperty("kind", t.kind)
        addProperty("selected", viewer != null && selectedTopics[viewer.uuid]?.contains(t.id) == true)
    }

    /** A post's or comment's reactions as the app reads them: the count of each type, and the viewer's own. */
    private fun JsonObject.addReactions(id: String, viewer: User?) {
        val all = reactions[id].orEmpty()
        add("reactions_count", JsonArray().apply {
            all.values.groupingBy { it }.eachCount().forEach { (t, n) -> add(JsonObject().apply { addProperty("type", t); addProperty("count", n) }) }
        })
        viewer?.let { all[it.uuid] }?.let { addProperty("reaction_type", it) }
    }

    fun commentJson(c: Comment, viewer: User?): JsonObject = JsonObject().apply {
        addProperty("uuid", c.id)
        addProperty("post_id", c.postId)
        c.parentId?.let { addProperty("parent_id", it) }
        addProperty("description", c.text)
        addProperty("created_at", c.createdAt)
        addProperty("likes_count", likes[c.id]?.size ?: 0)
        addProperty("has_liked", viewer != null && likes[c.id]?.contains(viewer.uuid) == true)
        addReactions(c.id, viewer)
        addProperty("user_id", c.authorId)
        users[c.authorId]?.let { u ->
            addProperty("user_firstname", u.fields["first_name"]?.toString())
            addProperty("user_username", u.fields["username"]?.toString())
            addProperty("user_picture", u.fields["picture_url"]?.toString())
        }
        val replies = comments.values.filter { it.parentId == c.id }
        if (replies.isNotEmpty()) add("comments", JsonArray().apply { replies.forEach { add(commentJson(it, viewer)) } })
    }

    /** A post, in the shape of both `Post` and the feed's `Item` (type "post"). */
    fun postJson(p: Post, viewer: User?): JsonObject = JsonObject().apply {
        addProperty("uuid", p.id)
        addProperty("type", "post")
        addProperty("tracking_type", "post")
        addProperty("description", p.text)
        addProperty("created_at", p.createdAt)
        for ((k, v) in p.fields) addProperty(k, v)
        // Tags as the app reads them (`Item.tags`): a list of names, without the '#' the app puts before each.
        p.fields["tags"]?.let { tags -> add("tags", JsonArray().apply { tags.split(',', ' ').map { it.trim().removePrefix("#") }.filter { it.isNotEmpty() }.forEach { add(it) } }) }
        p.clubId?.let { id -> clubs[id]?.let { add("club", clubJson(it, viewer)) } }
        p.pictures.firstOrNull()?.let { addProperty("picture_url", it); addProperty("picture", it) }
        addProperty("likes_count", likes[p.id]?.size ?: 0)
        addProperty("has_liked", viewer != null && likes[p.id]?.contains(viewer.uuid) == true)
        addReactions(p.id, viewer)
        addProperty("bookmarked", viewer != null && bookmarks[viewer.uuid]?.contains(p.id) == true)
        val thread = comments.values.filter { it.postId == p.id }
        addProperty("comments_count", thread.size)
        addProperty("has_commented", viewer != null && thread.any { it.authorId == viewer.uuid })
        thread.maxOfOrNull { it.createdAt }?.let { addProperty("last_comment_date", it) }
        addProperty("is_likable", true)
        addProperty("is_commentable", true)
        addProperty("is_deletable", viewer?.uuid == p.authorId)
        addProperty("is_reportable", viewer?.uuid != p.authorId)
        addProperty("author_id", p.authorId)
        addProperty("has_followed_user", FollowRoutes.follows(this@BackendStore, viewer, p.authorId))
        users[p.authorId]?.let { add("user", userJson(it, viewer)); add("author", userJson(it, viewer)) }
        // The author's relatives as a post names them (the app reads a post's relatives_meta as a list).
        add("relatives_meta", JsonArray().apply {
            OnboardingRoutes.relatives[p.authorId].orEmpty().values.forEach { r ->
                add(JsonObject().apply { listOf("kind" to "kind", "gender" to "gender", "first_name" to "name").forEach { (from, to) -> r.get(from)?.let { v -> add(to, v) } } })
            }
        })
        // A feed item's title is its author's name (FeedItem.Item.toPostUIModel shows it as the author).
        users[p.authorId]?.let { u -> (u.fields["username"] ?: u.fields["first_name"])?.let { addProperty("title", it.toString()) } }
    }

    /** A group, in the shape of both `Club` and `SimpleClub`. */
    fun clubJson(c: Club, viewer: User?): JsonObject = JsonObject().apply {
        addProperty("uuid", c.id)
        addProperty("name", c.name)
        for ((k, v) in c.fields) addProperty(k, v)
        c.fields["picture_url"]?.let { addProperty("picture", it) }
        addProperty("user_id", c.ownerId)
        users[c.ownerId]?.fields?.get("first_name")?.let { addProperty("firstname", it.toString()) }
        addProperty("moms_count", c.members.size)
        addProperty("participants_count", c.members.size)
        val clubPosts = posts.values.filter { it.clubId == c.id }
        addProperty("posts_count", clubPosts.size)
        addProperty("posts_count_last_seven_days", clubPosts.count { it.createdAt > now() - 7 * 24 * 3600 })
        clubPosts.maxByOrNull { it.createdAt }?.let { last ->
            addProperty("last_post_content", last.text)
            users[last.authorId]?.fields?.get("first_name")?.let { addProperty("last_post_user_firstname", it.toString()) }
        }
        addProperty("has_joined", viewer != null && c.members.contains(viewer.uuid))
        // The viewer's own level in the group (the app's Club.isAdmin / isMember read it).
        when {
            viewer == null -> {}
            viewer.uuid == c.ownerId -> addProperty("level", "admin")
            c.members.contains(viewer.uuid) -> addProperty("level", "member")
        }
        addProperty("is_private", c.fields["is_private"] == "true")
    }

    /** A notification, in the shape of the app's `Notification` (notif_type, trackable_type/id, label, deeplink). */
    fun notificationJson(n: Notification, viewer: User?): JsonObject = JsonObject().apply {
        val from = users[n.fromId]
        val name = from?.fields?.get("first_name") ?: from?.fields?.get("username") ?: ""
        addProperty("uuid", n.id)
        addProperty("notif_type", n.kind)
        addProperty("created_at", n.createdAt)
        addProperty("read", n.read)
        addProperty("clicked", n.read)
        addProperty("label", "$name ${n.kind.replace('_', ' ')}")
        addProperty("trackable_type", if (n.kind == "follow" || n.kind == "demand") "user" else "post")
        addProperty("trackable_id", n.objectId)
        addProperty("deeplink", if (n.kind == "follow" || n.kind == "demand") "quanevia://user/${n.objectId}" else "quanevia://post/${n.objectId}")
        from?.fields?.get("picture_url")?.let { addProperty("picture_url", it.toString()) }
    }
}
