// Stand-in for the backend's social endpoints (posts, feed, comments, likes, follows, clubs, notifications, topics): routes of the local backend.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/** The community: a post written shows in the feed, a comment under its post, a follow in both users' lists. */
object SocialRoutes {
    fun register(routes: Routes) {
        val store = LocalBackend.store

        fun post(id: String) = store.posts[id] ?: throw ApiFailure(404, "NOT_FOUND")
        fun user(id: String) = store.users[id]?.takeIf { !it.deleted } ?: throw ApiFailure(404, "User not found")
        fun items(list: List<JsonObject>) = data { add("items", JsonArray().apply { list.forEach { add(it) } }) }
        fun users(list: List<BackendStore.User>, viewer: BackendStore.User?) =
            data { add("users", JsonArray().apply { list.forEach { add(store.userJson(it, viewer)) } }) }
        /** Posts the viewer may see, newest first: not from users they blocked. */
        fun visiblePosts(viewer: BackendStore.User?) = store.posts.values
            .filter { viewer == null || store.blocks[viewer.uuid]?.contains(it.authorId) != true }
            .filter { store.users[it.authorId]?.deleted != true }
            .sortedWith(compareByDescending<BackendStore.Post> { it.createdAt }.thenByDescending { it.id.toLong() })
        /** The tags given to a post when posted, lower-cased and without their '#'. */
        fun givenTags(p: BackendStore.Post) = p.fields["tags"].orEmpty().split(',', ' ').map { it.trim().removePrefix("#").lowercase() }

        // ---- posts ----
        routes.add("POST", "posts") { call ->
            val me = call.user()
            val p = BackendStore.Post(store.newId(), me.uuid, call.param("description") ?: "", store.now())
            p.clubId = call.param("club_id")?.also { id ->
                val club = store.clubs[id] ?: throw ApiFailure(404, "NOT_FOUND")
                if (me.uuid !in club.members) throw ApiFailure(403, "FORBIDDEN")
                club.members.filter { it != me.uuid }.forEach { store.notify(it, "club_post", me.uuid, p.id); club.unseen += it }
            }
            for (key in listOf("tags", "topics", "topic_ids", "category", "event_id", "forum_id", "radius", "parent_id", "parent_type", "video_url", "audio_url", "audio_duration"))
                // A list (the JSON body's `topic_ids`) is kept as its JSON text, as a multipart part sends it.
                (call.param(key) ?: call.body().get(key)?.takeIf { it.isJsonArray }?.toString())?.let { p.fields[key] = it }
            call.files.forEach { (_, bytes) -> p.pictures += LocalBackend.keepFile(bytes) }
            store.posts[p.id] = p
            data(store.postJson(p, me))
        }
        routes.add("PUT", "posts/{id}") { call ->
            val p = post(call.path("id"))
            if (p.authorId != call.user().uuid) throw ApiFailure(403, "FORBIDDEN")
            call.param("description")?.let { p.text = it }
            data(store.postJson(p, call.me))
        }
        routes.add("DELETE", "posts/{id}") { call ->
            val p = post(call.path("id"))
            if (p.authorId != call.user().uuid) throw ApiFailure(403, "FORBIDDEN")
            store.posts.remove(p.id)
            store.comments.values.removeIf { it.postId == p.id }
            noContent()
        }
        routes.add("GET", "items/ads") { call -> items(call.page(store.ads.toList())) }
        routes.add("GET", "items/{id}") { call -> data(store.postJson(post(call.path("id")), call.me)) }
        routes.add("GET", "items/feed") { call -> items(call.page(visiblePosts(call.me).map { store.postJson(it, call.me) })) }
        routes.add("POST", "items/feed/generate") { _ -> noContent() }
        // The posts carrying a hashtag (FeedTagActivity): tagged when posted, or written as #tag in the text.
        routes.add("GET", "items") { call ->
            val tag = (call.param("tag") ?: throw ApiFailure(400, "MISSING_TAG")).removePrefix("#").lowercase()
            fun tagged(p: BackendStore.Post) = givenTags(p).any { it == tag } ||
                Regex("#(\\w+)").findAll(p.text).any { it.groupValues[1].lowercase() == tag }
            items(call.page(visiblePosts(call.me).filter { tagged(it) }.map { store.postJson(it, call.me) }))
        }
        // The tag search (WSTagsService.searchTags): the tags given to posts whose label holds the text, by their post count.
        routes.add("GET", "tags/search") { call ->
            val text = call.param("text").orEmpty().removePrefix("#").lowercase()
            val counts = visiblePosts(call.me).flatMap { p -> givenTags(p).filter { it.isNotEmpty() }.distinct() }
                .filter { text in it }.groupingBy { it }.eachCount().entries.sortedByDescending { it.value }
            data { add("tags", JsonArray().apply { counts.forEach { (label, n) -> add(JsonObject().apply { addProperty("uuid", label); addProperty("label", label); addProperty("posts_count", n) }) } }) }
        }
        // Bookmarks (WSPostService.bookmark, WSItemsService.bookmarked): the member's bookmarked posts, latest first.
        routes.add("POST", "subscriptions/{id}/bookmark") { call ->
            store.bookmarks.getOrPut(call.user().uuid) { LinkedHashSet() } += post(call.path("id")).id
            noContent()
        }
        routes.add("DELETE", "subscriptions/{id}/bookmark") { call -> store.bookmarks[call.user().uuid]?.remove(call.path("id")); noContent() }
        routes.add("GET", "subscriptions") { call ->
            val visible = visiblePosts(call.me).associateBy { it.id }
            items(call.page(store.bookmarks[call.user().uuid].orEmpty().reversed().mapNotNull { visible[it] }.map { store.postJson(it, call.me) }))
        }
        routes.add("GET", "users/{id}/created_posts") { call ->
            val who = user(call.path("id")).uuid
            items(call.page(visiblePosts(call.me).filter { it.authorId == who }.map { store.postJson(it, call.me) }))
        }
        // The older profile's gallery: her posts with a picture.
        routes.add("GET", "users/{id}/pictures") { call ->
            val who = user(call.path("id")).uuid
            items(call.page(visiblePosts(call.me).filter { it.authorId == who && it.pictures.isNotEmpty() }.map { store.postJson(it, call.me) }))
        }
        routes.add("GET", "users/{id}/commented_posts") { call ->
            val who = user(call.path("id")).uuid
            val commented = store.comments.values.filter { it.authorId == who }.map { it.postId }.toSet()
            items(call.page(visiblePosts(call.me).filter { it.id in commented }.map { store.postJson(it, call.me) }))
        }
        for (path in listOf("items/{id}/likes", "posts/{id}/likes")) {
            routes.add("POST", path) { call ->
                val p = post(call.path("id"))
                val first = store.likes[p.id]?.contains(call.user().uuid) != true
                store.react(p.id, call.user().uuid, "like")
                if (first) store.notify(p.authorId, "like", call.user().uuid, p.id)
                noContent()
            }
            routes.add("DELETE", path) { call ->
                store.likes[call.path("id")]?.remove(call.user().uuid)
                store.reactions[call.path("id")]?.remove(call.user().uuid)
                noContent()
            }
        }
        // Reactions (like, fun, hug…): one per member and object, the newest replaces the older.
        routes.add("POST", "items/{id}/reactions") { call ->
            val p = post(call.path("id"))
            val type = call.param("reaction_type") ?: "like"
            val first = store.reactions[p.id]?.containsKey(call.user().uuid) != true
            store.react(p.id, call.user().uuid, type)
            if (first) store.notify(p.authorId, "reaction", call.user().uuid, p.id)
            noContent()
        }
        // A reaction taken off a post or a comment.
        for (path in listOf("items/{id}/reactions", "comments/{id}/reaction")) routes.add("DELETE", path) { call ->
            store.likes[call.path("id")]?.remove(call.user().uuid)
            store.reactions[call.path("id")]?.remove(call.user().uuid)
            noContent()
        }
        for (path in listOf("items/{id}/reactions", "items/{id}/reactions/users")) {
            routes.add("GET", path) { call ->
                val type = call.param("reaction_type")
                val all = store.reactions[call.path("id")].orEmpty().filter { type == null || it.value == type }.toList()
                // The app sends its page number (from 1) as `offset` (DetailReactionViewModel pages 1, 2, 3...).
                val limit = call.int("limit", 20)
                val page = call.int("offset", 1).coerceAtLeast(1)
                data(JsonArray().apply {
                    all.drop((page - 1) * limit).take(limit).forEach { (uid, t) ->
                        val u = store.users[uid] ?: return@forEach
                        add(JsonObject().apply {
                            add("user", store.userJson(u, call.me)); addProperty("reaction_id", "${call.path("id")}:$uid"); addProperty("reaction_type", t)
                        })
                    }
                })
            }
        }
        routes.add("POST", "reports") { call ->
            // The legacy reports name the object by item/comment/object id; ContentReporter sends
            // reported_id, reported_class, reason and an optional description.
            val id = call.param("item_id") ?: call.param("comment_id") ?: call.param("object_id")
                ?: call.param("reported_id") ?: call.require("id")
            store.reports += listOf(
                call.user().uuid, id, call.param("object_type") ?: call.param("reported_class") ?: "",
                call.param("comment") ?: call.param("description") ?: call.param("reason") ?: ""
            )
            noContent()
        }
        for (sink in listOf("items/{id}/openings", "items/{id}/shares")) routes.add("POST", sink) { _ -> noContent() }

        // ---- comments ----
        routes.add("GET", "posts/{id}/comments_by_id") { call ->
            val p = post(call.path("id"))
            val top = store.comments.values.filter { it.postId == p.id && it.parentId == null }.sortedBy { it.id.toLong() }
            // The app pages by a comment: "down" the comments after it, "up" those before it, "last" the newest.
            val anchor = call.param("comment_id")?.toLongOrNull()
            val count = call.int("count", 20)
            val around = when (call.param("ord")) {
                "down" -> anchor?.let { a -> top.filter { it.id.toLong() > a }.take(count) }
                "up" -> anchor?.let { a -> top.filter { it.id.toLong() < a }.takeLast(count) }
                "last" -> top.takeLast(count)
                else -> null
            }
            data(JsonArray().apply { (around?.map { store.commentJson(it, call.me) } ?: call.page(top.map { store.commentJson(it, call.me) })).forEach { add(it) } })
        }
        // The older post detail asks for the post's call to action: none here.
        routes.add("GET", "posts/{id}/call_to_actions") { call -> post(call.path("id")); data(JsonArray()) }
        routes.add("POST", "comments") { call ->
            val me = call.user()
            val parent = call.param("parent_id")?.let { store.comments[it] ?: throw ApiFailure(404, "NOT_FOUND") }
            val p = post(call.param("post_id") ?: parent?.postId ?: throw ApiFailure(400, "MISSING_PARAMETER post_id"))
            val c = BackendStore.Comment(store.newId(), p.id, parent?.id, me.uuid, call.param("description") ?: "", store.now())
            store.comments[c.id] = c
            store.notify(p.authorId, "comment", me.uuid, p.id)
            parent?.let { store.notify(it.authorId, "reply", me.uuid, p.id) }
            data(store.commentJson(c, me))
        }
        routes.add("PUT", "comments/{id}") { call ->
            val c = store.comments[call.path("id")] ?: throw ApiFailure(404, "NOT_FOUND")
            if (c.authorId != call.user().uuid) throw ApiFailure(403, "FORBIDDEN")
            call.param("description")?.let { c.text = it }
            data(store.commentJson(c, call.me))
        }
        routes.add("DELETE", "comments/{id}") { call ->
            val c = store.comments[call.path("id")] ?: throw ApiFailure(404, "NOT_FOUND")
            if (c.authorId != call.user().uuid && store.posts[c.postId]?.authorId != call.user().uuid) throw ApiFailure(403, "FORBIDDEN")
            store.comments.values.removeIf { it.id == c.id || it.parentId == c.id }
            noContent()
        }
        routes.add("POST", "comments/{id}/like") { call ->
            val c = store.comments[call.path("id")] ?: throw ApiFailure(404, "NOT_FOUND")
            if (store.likes.getOrPut(c.id) { LinkedHashSet() }.add(call.user().uuid)) store.notify(c.authorId, "comment_like", call.user().uuid, c.postId)
            noContent()
        }
        routes.add("PUT", "comments/{id}/reaction") { call ->
            val c = store.comments[call.path("id")] ?: throw ApiFailure(404, "NOT_FOUND")
            store.react(c.id, call.user().uuid, call.param("reaction_type") ?: "like")
            noContent()
        }
        routes.add("DELETE", "comments/{id}/like") { call -> store.likes[call.path("id")]?.remove(call.user().uuid); noContent() }

        // ---- follows and blocks ----
        routes.add("POST", "follow/subscribe") { call ->
            val me = call.user()
            val other = user(call.require("id"))
            if (other == me) throw ApiFailure(400, "CANNOT_FOLLOW_SELF")
            if (store.follows.getOrPut(me.uuid) { LinkedHashSet() }.add(other.uuid)) store.notify(other.uuid, "follow", me.uuid, me.uuid)
            noContent()
        }
        routes.add("DELETE", "follow/subscribe") { call -> store.follows[call.user().uuid]?.remove(call.require("id")); noContent() }
        routes.add("DELETE", "follower") { call -> store.follows[call.require("id")]?.remove(call.user().uuid); noContent() }
        routes.add("GET", "users/{id}/followers") { call ->
            val who = user(call.path("id")).uuid
            users(store.follows.filter { who in it.value }.keys.mapNotNull { store.users[it] }.filter { !it.deleted }, call.me)
        }
        routes.add("GET", "users/{id}/followings") { call ->
            val who = user(call.path("id")).uuid
            users(store.follows[who].orEmpty().mapNotNull { store.users[it] }.filter { !it.deleted }, call.me)
        }
        routes.add("POST", "blocks/subscribe") { call ->
            val me = call.user()
            val other = call.param("blocked_id") ?: call.require("id")
            store.blocks.getOrPut(me.uuid) { LinkedHashSet() } += other
            store.follows[me.uuid]?.remove(other)
            store.follows[other]?.remove(me.uuid)
            noContent()
        }
        routes.add("DELETE", "blocks/subscribe") { call ->
            store.blocks[call.user().uuid]?.remove(call.param("blocked_id") ?: call.require("id")); noContent()
        }
        routes.add("GET", "users/{id}/blocked") { call ->
            users(store.blocks[call.user().uuid].orEmpty().mapNotNull { store.users[it] }, call.me)
        }
        // Members whose username or name holds the text (legacy and new search screens); paged by start or page.
        routes.add("GET", "users/search") { call ->
            val q = call.param("text") ?: call.param("query") ?: ""
            val found = store.users.values.filter { u ->
                !u.deleted && u != call.me && store.blocks[u.uuid]?.contains(call.me?.uuid) != true &&
                    listOf("username", "first_name", "last_name").any { (u.fields[it] as? String)?.contains(q, true) == true }
            }.map { store.userJson(it, call.me) }
            val start = call.param("start")?.toIntOrNull()
            val pageOf = if (start != null) found.drop(start).take(call.int("count", 20)) else call.page(found)
            data { add("result_users", JsonArray().apply { pageOf.forEach { add(it) } }) }
        }
        routes.add("POST", "save_search") { call ->
            store.savedSearches.getOrPut(call.user().uuid) { ArrayList() } += call.require("text"); noContent()
        }

        // ---- clubs (groups) ----
        fun club(id: String) = store.clubs[id] ?: throw ApiFailure(404, "NOT_FOUND")
        fun clubs(list: Collection<BackendStore.Club>, call: Call) =
            data { add("clubs", JsonArray().apply { call.page(list.map { store.clubJson(it, call.me) }).forEach { add(it) } }) }
        fun owned(call: Call): BackendStore.Club {
            val c = club(call.path("id"))
            if (c.ownerId != call.user().uuid) throw ApiFailure(403, "FORBIDDEN")
            return c
        }
        val clubFields = listOf("description", "is_private", "category", "latitude", "longitude", "city", "place")
        routes.add("POST", "clubs") { call ->
            val me = call.user()
            val club = BackendStore.Club(store.newId(), me.uuid, call.require("name"))
            for (key in clubFields) call.param(key)?.let { club.fields[key] = it }
            call.files.firstOrNull()?.let { (_, bytes) -> club.fields["picture_url"] = LocalBackend.keepFile(bytes) }
            club.members += me.uuid
            store.clubs[club.id] = club
            data(store.clubJson(club, me))
        }
        routes.add("PUT", "clubs/{id}") { call ->
            val club = owned(call)
            call.param("name")?.let { club.name = it }
            for (key in clubFields) call.param(key)?.let { club.fields[key] = it }
            call.files.firstOrNull()?.let { (_, bytes) -> club.fields["picture_url"] = LocalBackend.keepFile(bytes) }
            data(store.clubJson(club, call.me))
        }
        routes.add("DELETE", "clubs/{id}") { call ->
            val club = owned(call)
            store.clubs.remove(club.id)
            store.posts.values.filter { it.clubId == club.id }.forEach { it.clubId = null }
            noContent()
        }
        routes.add("GET", "clubs/mine") { call -> clubs(store.clubs.values.filter { call.user().uuid in it.members }, call) }
        routes.add("GET", "users/{id}/clubs") { call -> clubs(store.clubs.values.filter { call.path("id") in it.members }, call) }
        // Open groups the member is not in, the busiest first.
        routes.add("GET", "clubs/recommended") { call ->
            val me = call.user()
            clubs(store.clubs.values.filter { me.uuid !in it.members && me.uuid !in it.blocked && it.fields["is_private"] != "true" }
                .sortedByDescending { it.members.size }, call)
        }
        // The older Discover screen's other two lists: the open groups with the most members (joined or not), and the
        // featured (trending) ones, the open groups with the most posts in the last seven days.
        fun openClubs(me: BackendStore.User) = store.clubs.values.filter { me.uuid !in it.blocked && it.fields["is_private"] != "true" }
        routes.add("GET", "clubs/top") { call -> clubs(openClubs(call.user()).sortedByDescending { it.members.size }, call) }
        routes.add("GET", "clubs/featured") { call ->
            val since = store.now() - 7 * 24 * 3600
            val recent = { c: BackendStore.Club -> store.posts.values.count { it.clubId == c.id && it.createdAt > since } }
            clubs(openClubs(call.user()).filter { recent(it) > 0 }.sortedByDescending(recent), call)
        }
        routes.add("GET", "clubs/categories") { _ ->
            val names = store.clubs.values.mapNotNull { it.fields["category"] }.distinct()
            data { add("club_categories", JsonArray().apply { names.forEach { add(JsonObject().apply { addProperty("name", it); addProperty("uuid", it) }) } }) }
        }
        // A category (its uuid is its name) with the groups filed under it.
        routes.add("GET", "clubs/categories/{id}") { call ->
            val id = call.path("id")
            data {
                addProperty("uuid", id)
                addProperty("name", id)
                add("clubs", JsonArray().apply { store.clubs.values.filter { it.fields["category"] == id }.forEach { add(store.clubJson(it, call.me)) } })
            }
        }
        routes.add("GET", "clubs/search") { call ->
            val q = call.param("search") ?: call.param("text") ?: ""
            val found = store.clubs.values.filter { it.name.contains(q, true) }
            val start = call.param("start")?.toIntOrNull()
            if (start != null) {
                data { add("clubs", JsonArray().apply { found.drop(start).take(call.int("count", 20)).forEach { add(store.clubJson(it, call.me)) } }) }
            } else clubs(found, call)
        }
        routes.add("GET", "clubs/{id}") { call -> data(store.clubJson(club(call.path("id")), call.me)) }
        routes.add("GET", "clubs/{id}/feed") { call ->
            val club = club(call.path("id"))
            if (club.fields["is_private"] == "true" && call.user().uuid !in club.members) throw ApiFailure(403, "FORBIDDEN")
            club.unseen.remove(call.user().uuid)
            items(call.page(visiblePosts(call.me).filter { it.clubId == club.id }.map { store.postJson(it, call.me) }))
        }
        routes.add("GET", "clubs/{id}/members") { call ->
            val club = club(call.path("id"))
            val members = club.members.mapNotNull { store.users[it] }.filter { !it.deleted }
            val after = call.param("from_id")?.let { id -> members.indexOfFirst { it.uuid == id } } ?: -1
            val rest = members.drop(after + 1).map { store.userJson(it, call.me) }
            data { add("members", JsonArray().apply { call.page(rest).forEach { add(it) } }) }
        }
        // Joining: an open group, or a private one the member was invited to; not when blocked from it.
        routes.add("POST", "clubs/{id}/subscription") { call ->
            val club = club(call.path("id"))
            val me = call.user().uuid
            if (me in club.blocked) throw ApiFailure(403, "FORBIDDEN")
            if (club.fields["is_private"] == "true" && me !in club.invited && me != club.ownerId) throw ApiFailure(403, "FORBIDDEN")
            club.members += me
            noContent()
        }
        routes.add("DELETE", "clubs/{id}/subscription") { call -> club(call.path("id")).members.remove(call.user().uuid); noContent() }
        // The members one can invite to a group or write to: the followed ones first, then the others;
        // with a search, those whose username or name holds it.
        fun prospects(call: Call, q: String?): Reply {
            val me = call.user()
            val followed = store.follows[me.uuid].orEmpty()
            val found = store.users.values.filter { u ->
                !u.deleted && u.uuid != me.uuid && store.blocks[u.uuid]?.contains(me.uuid) != true &&
                    (q == null || listOf("username", "first_name", "last_name").any { (u.fields[it] as? String)?.contains(q, true) == true })
            }.sortedByDescending { it.uuid in followed }.map { store.userJson(it, me) }
            return data { add("prospects", JsonArray().apply { call.page(found).forEach { add(it) } }) }
        }
        routes.add("GET", "clubs/prospects") { call -> prospects(call, null) }
        routes.add("GET", "clubs/prospects/search") { call -> prospects(call, call.param("search") ?: "") }
        routes.add("GET", "clubs/{id}/members/search") { call ->
            val q = call.param("search") ?: ""
            val members = club(call.path("id")).members.mapNotNull { store.users[it] }
                .filter { u -> !u.deleted && listOf("username", "first_name", "last_name").any { (u.fields[it] as? String)?.contains(q, true) == true } }
                .map { store.userJson(it, call.me) }
            data { add("members", JsonArray().apply { call.page(members).forEach { add(it) } }) }
        }
        routes.add("POST", "clubs/{id}/invite") { call ->
            val club = club(call.path("id"))
            if (call.user().uuid !in club.members) throw ApiFailure(403, "FORBIDDEN")
            val invited = call.require("invited_id")
            if (club.invited.add(invited)) store.notify(invited, "club_invite", call.user().uuid, club.id)
            noContent()
        }
        routes.add("POST", "clubs/{id}/block") { call ->
            val club = owned(call)
            val blocked = call.require("blocked_id")
            club.blocked += blocked
            club.members.remove(blocked)
            noContent()
        }
        routes.add("DELETE", "clubs/{id}/block") { call -> owned(call).blocked.remove(call.require("blocked_id")); noContent() }
        routes.add("DELETE", "clubs/{id}/unread") { call -> club(call.path("id")).unseen.remove(call.user().uuid); noContent() }
        // Her unread posts across her groups (the older SyncUnreadClubsPostsJob), counted as the start's overview counts them.
        routes.add("GET", "clubs/unread") { call ->
            val me = call.user().uuid
            data { addProperty("unread_count", store.notifications.count { it.userId == me && !it.read && it.kind == "club_post" }) }
        }
        routes.add("DELETE", "clubs/unread_posts_count") { call ->
            val me = call.user().uuid
            store.clubs.values.forEach { it.unseen.remove(me) }
            store.notifications.filter { it.userId == me && it.kind == "club_post" }.forEach { it.read = true }
            noContent()
        }

        // ---- notifications ----
        // Newest first; to_date/from_date bound created_at, count caps the page.
        routes.add("GET", "notifications") { call ->
            val me = call.user()
            val to = call.param("to_date")?.toLongOrNull()
            val from = call.param("from_date")?.toLongOrNull()
            val mine = store.notifications
                .filter { it.userId == me.uuid && (to == null || it.createdAt < to) && (from == null || it.createdAt > from) }
                .sortedByDescending { it.id.toLong() }
                .take(call.int("count", 30))
            data(JsonArray().apply { mine.forEach { add(store.notificationJson(it, me)) } })
        }
        routes.add("POST", "notif/all_read") { call ->
            store.notifications.filter { it.userId == call.user().uuid }.forEach { it.read = true }; noContent()
        }
        routes.add("PUT", "notif/clicked") { call ->
            store.notifications.firstOrNull { it.id == call.param("id") && it.userId == call.user().uuid }?.read = true; noContent()
        }

        // ---- topics ----
        // The lists under data.topics, as autocomplete's: the current TopicsResponse and the older Topics both read them.
        routes.add("GET", "topics") { call ->
            data { add("topics", JsonArray().apply { store.topics.values.forEach { add(store.topicJson(it, call.me)) } }) }
        }
        routes.add("GET", "topics/recommended") { call ->
            data { add("topics", JsonArray().apply { store.topics.values.filter { it.kind == (call.param("kind") ?: it.kind) }.forEach { add(store.topicJson(it, call.me)) } }) }
        }
        // Topics whose name starts with the text, or (for a post's text, as the post's topic chooser sends) is one of its words.
        routes.add("GET", "topics/autocomplete") { call ->
            val q = call.param("text")
            val words = q.orEmpty().split(Regex("[^\\p{L}\\p{N}'-]+")).filter { it.isNotEmpty() }
            data {
                add("topics", JsonArray().apply {
                    store.topics.values.filter { t -> q == null || t.name.startsWith(q, true) || words.any { it.equals(t.name, true) } }
                        .forEach { add(store.topicJson(it, call.me)) }
                })
            }
        }
        // A topic a member names (the topic search's "create" row); a name already taken gives that topic.
        routes.add("POST", "topics") { call ->
            val name = call.param("name")?.trim()?.takeIf { it.isNotEmpty() } ?: throw ApiFailure(400, "MISSING_NAME")
            val topic = store.topics.values.firstOrNull { it.name.equals(name, true) }
                ?: BackendStore.Topic(store.newId(), name, "post").also { store.topics[it.id] = it }
            data(store.topicJson(topic, call.me))
        }
        routes.add("POST", "topics/recommended") { call ->
            val ids = (call.param("topics") ?: call.param("topic_ids") ?: "").split(',').map { it.trim() }.filter { it in store.topics }
            store.selectedTopics.getOrPut(call.user().uuid) { LinkedHashSet() } += ids
            noContent()
        }
        routes.add("POST", "topics/{topicId}/select") { call ->
            if (call.path("topicId") !in store.topics) throw ApiFailure(404, "NOT_FOUND")
            store.selectedTopics.getOrPut(call.user().uuid) { LinkedHashSet() } += call.path("topicId"); noContent()
        }
        routes.add("DELETE", "topics/{topicId}/select") { call ->
            store.selectedTopics[call.user().uuid]?.remove(call.path("topicId")); noContent()
        }
    }
}
