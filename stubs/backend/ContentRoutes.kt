// Stand-in for the backend's rendered layouts (home for the stage, content feeds): routes of the local backend.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The layouts the server renders as a `ContentListResponse` (`{"data": [item…], "feed_session_id",
 * "version_name", "has_more"}`), each item a `mono` block of cells whose `type` the app's
 * `ContentMonoTypeAdapter` reads:
 * - `POST layouts/home_pregnant/render` takes the stage the app sends (`maternity_stages`, weeks
 *   completed; without one, the viewer's weeks from her unborn relative, else her `due_date`) and answers the week's progress, then the newest posts of the community;
 * - `POST layouts/home_child/render` answers the newest posts under a title;
 * - `POST layouts/{feed_id}/render` pages the posts the viewer may see: `cursor` is the offset the
 *   previous page gave back as `feed_session_id`, `has_more` tells whether a page follows (the
 *   maternity feed, `layouts/maternity_stages/render`, is served by it);
 * - `POST layouts/search/render` pages the posts holding `text`; `layouts/clubs/render` answers the groups as `joinable_club` cells.
 *
 * - `POST users/{id}/feed` and `users/{id}/pictures_feed` page a member's posts (with a picture) for her profile.
 *
 * And `GET me/calendar_events`, the viewer's pregnancy calendar: the usual check-ups, trimesters
 * and the birth, dated from her unborn relative's last period (else from a `due_date` she set); none without one.
 * The full calendar: `GET me/calendar_tabs`, `GET me/calendar/{tabId}` (the member's events by day), and
 * `POST`/`PUT`/`DELETE me/calendar_events[/{id}]`.
 */
object ContentRoutes {
    /** Posts on a page of a feed, and on the home. */
    const val PAGE_SIZE = 10
    const val HOME_POSTS = 3

    /** The pregnancy calendar by week of amenorrhoea: name, category, date format type. */
    private val CALENDAR = listOf(
        12 to listOf("First ultrasound", "medical_follow_up", "exact"),
        14 to listOf("Second trimester", "milestone", "from"),
        22 to listOf("Second ultrasound", "medical_follow_up", "exact"),
        28 to listOf("Third trimester", "milestone", "from"),
        32 to listOf("Third ultrasound", "medical_follow_up", "exact"),
        40 to listOf("Birth", "baby", "exact"),
    )

    /** Weeks of a pregnancy, for the progress the home shows. */
    private const val PREGNANCY_WEEKS = 41.0

    private val ISO = java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", java.util.Locale.US)
        .apply { timeZone = java.util.TimeZone.getTimeZone("UTC") }

    fun register(routes: Routes) {
        val store = LocalBackend.store

        /** Posts the viewer may see, newest first: not from users they blocked nor from deleted users. */
        fun visiblePosts(viewer: BackendStore.User?) = store.posts.values
            .filter { viewer == null || store.blocks[viewer.uuid]?.contains(it.authorId) != true }
            .filter { store.users[it.authorId]?.deleted != true }
            .sortedWith(compareByDescending<BackendStore.Post> { it.createdAt }.thenByDescending { it.id.toLong() })

        /** A `post` cell with the wire names of the app's `PostItemResponse`; `created_at` is ISO 8601 in UTC. */
        fun postCell(p: BackendStore.Post, viewer: BackendStore.User?) = JsonObject().apply {
            addProperty("type", "post")
            addProperty("id", p.id)
            addProperty("tracking_type", "post")
            addProperty("description", p.text)
            addProperty("comments_count", store.comments.values.count { it.postId == p.id })
            val likers = store.likes[p.id].orEmpty()
            add("reactions_count_per_type", JsonArray().apply {
                if (likers.isNotEmpty()) add(JsonObject().apply { addProperty("type", "like"); addProperty("count", likers.size) })
            })
            if (viewer != null && viewer.uuid in likers) addProperty("reaction_type", "like")
            p.pictures.firstOrNull()?.let { url -> add("image", JsonObject().apply { addProperty("url", url) }) }
            // Topic ids as the app sends them: `topics` (comma-separated) or `topic_ids` (a JSON array).
            (p.fields["topics"] ?: p.fields["topic_ids"])?.let { ids ->
                add("topics", JsonArray().apply {
                    ids.split(Regex("[^A-Za-z0-9_-]+")).mapNotNull { store.topics[it] }.forEach { t ->
                        add(JsonObject().apply { addProperty("uuid", t.id); addProperty("name", t.name) })
                    }
                })
            }
            addProperty("created_at", ISO.format(java.util.Date(p.createdAt * 1000)))
            addProperty("has_sensitive_attachment", false)
            addProperty("is_sponsored", false)
            store.users[p.authorId]?.let { u ->
                add("author", JsonObject().apply {
                    addProperty("id", u.uuid)
                    (u.fields["username"] ?: u.fields["first_name"])?.let { addProperty("username", it.toString()) }
                    u.fields["picture_url"]?.let { addProperty("picture_url", it.toString()) }
                    addProperty("is_certified", false)
                })
            }
        }

        fun mono(vararg cells: JsonObject) = JsonObject().apply {
            addProperty("type", "mono")
            add("items", JsonArray().apply { cells.forEach { add(it) } })
        }

        fun titled(title: String, item: JsonObject) = item.apply { addProperty("title", title) }

        fun contentList(items: List<JsonObject>, session: String?, hasMore: Boolean) = Reply(200, JsonObject().apply {
            add("data", JsonArray().apply { items.forEach { add(it) } })
            session?.let { addProperty("feed_session_id", it) }
            addProperty("version_name", "local")
            addProperty("has_more", hasMore)
        })

        fun latestPosts(call: Call): List<JsonObject> =
            visiblePosts(call.me).take(HOME_POSTS).map { mono(postCell(it, call.me)) }

        routes.add("POST", "layouts/home_pregnant/render") { call ->
            val weeks = call.body().getAsJsonArray("maternity_stages")
                ?.map { it.asJsonObject }
                ?.firstOrNull { it.get("maternity_stage_type")?.asString == "pregnancy" }
                ?.get("value")?.asInt
                // No stage sent: the home of the viewer's own pregnancy, from her unborn relative, else her due date (40 weeks).
                ?: call.me?.let { OnboardingRoutes.pregnancyStart(it.uuid) }?.let { (java.time.temporal.ChronoUnit.DAYS.between(it, java.time.LocalDate.now()) / 7).toInt().coerceIn(0, 41) }
                ?: (call.me?.fields?.get("due_date") as? String)?.let { due ->
                    runCatching { java.time.LocalDate.parse(due.take(10)) }.getOrNull()?.let { date ->
                        (40 - java.time.temporal.ChronoUnit.WEEKS.between(java.time.LocalDate.now(), date)).toInt().coerceIn(0, 41)
                    }
                }
                ?: throw ApiFailure(400, "MISSING_PARAMETER maternity_stages")
            val progress = JsonObject().apply {
                addProperty("type", "pregnancy_progress")
                addProperty("id", "progress-$weeks")
                addProperty("title", "Week $weeks")
                addProperty("percentage", (weeks / PREGNANCY_WEEKS).coerceIn(0.0, 1.0))
            }
            val posts = latestPosts(call)
            val items = listOf(mono(progress)) + posts.mapIndexed { i, item -> if (i == 0) titled("From the community", item) else item }
            contentList(items, null, false)
        }

        routes.add("POST", "layouts/home_child/render") { call ->
            val posts = latestPosts(call)
            contentList(posts.mapIndexed { i, item -> if (i == 0) titled("From the community", item) else item }, null, false)
        }

        // The trying home: her cycle's cells (CycleRoutes), then the newest posts.
        routes.add("POST", "layouts/home_trying/render") { call ->
            val posts = latestPosts(call).mapIndexed { i, item -> if (i == 0) titled("From the community", item) else item }
            contentList(CycleRoutes.homeCells(call.user()) + posts, null, false)
        }

        routes.add("GET", "me/calendar_events") { call ->
            val due = (call.user().fields["due_date"] as? String)
                ?.let { runCatching { java.time.LocalDate.parse(it.take(10)) }.getOrNull() }
            // Her pregnancy's start: from her unborn relative, else 40 weeks before a due date she set.
            val start = OnboardingRoutes.pregnancyStart(call.user().uuid) ?: due?.minusWeeks(40)
            data(JsonArray().apply {
                if (start != null) CALENDAR.forEach { (week, event) ->
                    add(JsonObject().apply {
                        addProperty("id", "calendar-$week")
                        addProperty("name", event[0])
                        addProperty("date", start.plusWeeks(week.toLong()).toString())
                        addProperty("date_format_type", event[2])
                        addProperty("icon_url", "")
                        addProperty("category", event[1])
                        addProperty("display_type", if (event[1] == "baby") "golden" else "default")
                    })
                }
            })
        }

        // The full calendar: one tab, the member's own events under their start day; an event is created with an id
        // and editable, changed or deleted by its owner only.
        routes.add("GET", "me/calendar_tabs") { call ->
            call.user()
            Reply(200, JsonObject().apply {
                addProperty("short_title", "Calendar")
                addProperty("long_title", "My calendar")
                add("tabs", JsonArray().apply { add(JsonObject().apply { addProperty("id", "all"); addProperty("text", "All") }) })
                addProperty("selected_tab", "all")
            })
        }
        routes.add("GET", "me/calendar/{tabId}") { call ->
            val me = call.user().uuid
            fun start(e: JsonObject) = listOf("actual_start_datetime", "predicted_start_datetime")
                .firstNotNullOfOrNull { k -> e.get(k)?.takeIf { !it.isJsonNull }?.asString } ?: ""
            val mine = store.calendarEvents.values.filter { it.first == me }.map { it.second }.sortedBy { start(it) }
            data(JsonObject().apply {
                mine.groupBy { start(it).take(10) }.forEach { (day, events) -> add(day, JsonArray().apply { events.forEach { add(it) } }) }
            })
        }
        fun ownEvent(call: Call): String = call.path("id").also { id ->
            if (store.calendarEvents[id]?.first != call.user().uuid) throw ApiFailure(404, "Event not found")
        }
        routes.add("POST", "me/calendar_events") { call ->
            val event = call.body().deepCopy().apply { addProperty("id", store.newId()); addProperty("is_editable", true) }
            store.calendarEvents[event.get("id").asString] = call.user().uuid to event
            Reply(200, event)
        }
        routes.add("PUT", "me/calendar_events/{id}") { call ->
            val id = ownEvent(call)
            val event = call.body().deepCopy().apply { addProperty("id", id); addProperty("is_editable", true) }
            store.calendarEvents[id] = call.user().uuid to event
            Reply(200, event)
        }
        routes.add("DELETE", "me/calendar_events/{id}") { call ->
            store.calendarEvents.remove(ownEvent(call))
            Reply(200, JsonObject())
        }

        // Search's content results: the visible posts whose text holds the searched `text` (any case), paged as a feed.
        routes.add("POST", "layouts/search/render") { call ->
            val text = call.param("text")?.trim().orEmpty()
            val offset = call.body().get("cursor")?.takeIf { !it.isJsonNull }?.asString?.toIntOrNull() ?: 0
            val all = if (text.isEmpty()) emptyList() else visiblePosts(call.me).filter { it.text.contains(text, true) }
            val page = all.drop(offset).take(PAGE_SIZE)
            val next = offset + page.size
            contentList(page.map { mono(postCell(it, call.me)) }, next.toString(), next < all.size)
        }

        // Browsing groups: the groups the viewer may see (open ones and her own, not those she is blocked from), the
        // busiest first, as `joinable_club` cells of one vertical block (the cell's id is the group's).
        routes.add("POST", "layouts/clubs/render") { call ->
            val me = call.me?.uuid
            val clubs = store.clubs.values
                .filter { me !in it.blocked && (it.fields["is_private"] != "true" || me in it.members) }
                .sortedByDescending { it.members.size }
            val cells = clubs.map { c ->
                JsonObject().apply {
                    addProperty("type", "joinable_club")
                    addProperty("id", c.id)
                    addProperty("tracking_type", "club")
                    addProperty("title", c.name)
                    addProperty("deeplink", "quanevia://club/${c.id}")
                    addProperty("has_joined", me in c.members)
                    c.fields["picture_url"]?.let { addProperty("image_url", it) }
                    addProperty("label_text", "${c.members.size} members")
                }
            }
            val block = JsonObject().apply { addProperty("type", "vertical"); add("items", JsonArray().apply { cells.forEach { add(it) } }) }
            contentList(if (cells.isEmpty()) emptyList() else listOf(block), null, false)
        }

        routes.add("POST", "layouts/{feed_id}/render") { call ->
            val body = call.body()
            val offset = body.get("cursor")?.takeIf { !it.isJsonNull }?.asString?.toIntOrNull() ?: 0
            // The topic feed (`aggregation`: the topic's id) holds the posts under that topic; a group's feed
            // (the group's id) the group's posts.
            val aggregation = body.get("aggregation")?.takeIf { !it.isJsonNull }?.asString
            val feedId = call.path("feed_id")
            val all = visiblePosts(call.me).filter { p ->
                when {
                    feedId == "topic" && aggregation != null -> aggregation in p.fields["topic_ids"].orEmpty().split(Regex("[^A-Za-z0-9_-]+"))
                    feedId in store.clubs -> p.clubId == feedId
                    else -> true
                }
            }
            val page = all.drop(offset).take(PAGE_SIZE)
            val next = offset + page.size
            contentList(page.map { mono(postCell(it, call.me)) }, next.toString(), next < all.size)
        }

        // A member's posts on her profile (`pictures_feed`: those with a picture), paged as the layouts are:
        // `feed_session_id` is the offset the previous page gave back.
        for ((path, pictures) in listOf("users/{id}/feed" to false, "users/{id}/pictures_feed" to true)) routes.add("POST", path) { call ->
            val who = store.users[call.path("id")]?.takeIf { !it.deleted }?.uuid ?: throw ApiFailure(404, "User not found")
            val offset = call.body().get("feed_session_id")?.takeIf { !it.isJsonNull }?.asString?.toIntOrNull() ?: 0
            val all = visiblePosts(call.me).filter { it.authorId == who && (!pictures || it.pictures.isNotEmpty()) }
            val page = all.drop(offset).take(PAGE_SIZE)
            val next = offset + page.size
            contentList(page.map { mono(postCell(it, call.me)) }, next.toString(), next < all.size)
        }
    }
}
