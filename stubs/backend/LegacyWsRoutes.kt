// Stand-in for the backend endpoints of the legacy WS* services (profile pictures, emojis, stickers): routes of the local backend.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

/** Endpoints the older `WS*Service` interfaces call that the other tables do not serve. */
object LegacyWsRoutes {
    /** A user's profile pictures, newest first; the favourite one is the user's picture. */
    class ProfilePicture(val id: String, val url: String, val createdAt: Long, var favorite: Boolean)

    val profilePictures = ConcurrentHashMap<String, MutableList<ProfilePicture>>()

    private val emojis = listOf("heart", "hug", "laugh", "wow", "sad")
    private val stickerPacks = listOf("pack-baby" to "Baby", "pack-bump" to "Bump")
    /** The badges a member may show on her profile, by category, and the ones each member chose. */
    private val badgeCategories = listOf("Family" to listOf("twins", "big-family"), "Pregnancy" to listOf("first-baby", "due-soon"))
    val selectedBadges = ConcurrentHashMap<String, MutableSet<String>>()

    fun register(routes: Routes) {
        val store = LocalBackend.store

        fun pictureJson(p: ProfilePicture) = JsonObject().apply {
            addProperty("uuid", p.id); addProperty("url", p.url); addProperty("is_favorite", p.favorite)
            addProperty("created_at", p.createdAt.toString()); addProperty("likes_count", 0)
        }

        fun setFavorite(userId: String, picture: ProfilePicture?) {
            profilePictures[userId].orEmpty().forEach { it.favorite = it === picture }
            store.users[userId]?.let { u ->
                u.fields["picture_url"] = picture?.url
                u.fields["has_profile_picture"] = picture != null
            }
        }

        routes.add("GET", "users/{id}/profile_pictures") { call ->
            val pictures = profilePictures[call.path("id")].orEmpty()
            data { add("profile_pictures", JsonArray().apply { pictures.forEach { add(pictureJson(it)) } }) }
        }

        // The uploaded file is kept and served back; the first picture becomes the favourite one.
        routes.add("POST", "me/profile_pictures") { call ->
            val me = call.user()
            val bytes = call.files.firstOrNull()?.second ?: throw ApiFailure(400, "MISSING_PARAMETER file")
            val picture = ProfilePicture(store.newId(), LocalBackend.keepFile(bytes), store.now(), false)
            val mine = profilePictures.getOrPut(me.uuid) { java.util.Collections.synchronizedList(ArrayList()) }
            mine.add(0, picture)
            if (mine.size == 1) setFavorite(me.uuid, picture)
            data(pictureJson(picture))
        }

        routes.add("POST", "me/profile_pictures/{id}/favorite") { call ->
            val me = call.user()
            val picture = profilePictures[me.uuid].orEmpty().firstOrNull { it.id == call.path("id") }
                ?: throw ApiFailure(404, "NOT_FOUND")
            setFavorite(me.uuid, picture)
            data(pictureJson(picture))
        }

        routes.add("DELETE", "me/profile_pictures/{id}") { call ->
            val me = call.user()
            val mine = profilePictures[me.uuid] ?: throw ApiFailure(404, "NOT_FOUND")
            val picture = mine.firstOrNull { it.id == call.path("id") } ?: throw ApiFailure(404, "NOT_FOUND")
            mine.remove(picture)
            if (picture.favorite) setFavorite(me.uuid, mine.firstOrNull())
            noContent()
        }

        routes.add("GET", "badges/user/{id}") { call ->
            val chosen = selectedBadges[call.path("id")].orEmpty()
            data { add("items", JsonArray().apply { badgeCategories.forEach { (name, badges) -> add(JsonObject().apply {
                addProperty("name", name)
                add("badges", JsonArray().apply { badges.forEach { b -> add(JsonObject().apply { addProperty("uuid", b); addProperty("name", b); addProperty("selected", b in chosen) }) } })
            }) } }) }
        }
        routes.add("POST", "badges/{id}/select") { call -> selectedBadges.getOrPut(call.user().uuid) { ConcurrentHashMap.newKeySet() } += call.path("id"); noContent() }
        routes.add("DELETE", "badges/{id}/select") { call -> selectedBadges[call.user().uuid]?.remove(call.path("id")); noContent() }

        // Paged ("page", "count"): the legacy jobs fetch pages until one comes back empty (Call.page).
        routes.add("GET", "emojis") { call ->
            data {
                add("emojis", JsonArray().apply {
                    call.page(emojis.withIndex().toList()).forEach { (i, name) ->
                        add(JsonObject().apply { addProperty("uuid", "emoji-${i + 1}"); addProperty("name", name); addProperty("position", i)
                            addProperty("picture_url", LocalBackend.placeholder("emoji-$name")) })
                    }
                })
            }
        }

        routes.add("GET", "sticker_packs") { call ->
            data {
                add("sticker_packs", JsonArray().apply {
                    call.page(stickerPacks).forEach { (id, title) ->
                        add(JsonObject().apply {
                            addProperty("uuid", id); addProperty("title", title); addProperty("label", title)
                            addProperty("picture_url", LocalBackend.placeholder(id)); addProperty("background_url", LocalBackend.placeholder(id))
                            addProperty("is_locked", false)
                        })
                    }
                })
            }
        }
        // A pack's stickers, each with its own picture; the first one is named as the pack.
        fun stickers(id: String, title: String) = (1..4).map { n -> JsonObject().apply {
            addProperty("uuid", "$id-$n"); addProperty("name", if (n == 1) title else "$title $n"); addProperty("picture_url", LocalBackend.placeholder("$id-$n"))
        } }
        routes.add("GET", "sticker_packs/{id}/stickers") { call ->
            val (id, title) = stickerPacks.firstOrNull { it.first == call.path("id") } ?: throw ApiFailure(404, "NOT_FOUND")
            data { add("stickers", JsonArray().apply { call.page(stickers(id, title)).forEach { add(it) } }) }
        }
        // The selection the sticker strip shows: the first sticker of each pack.
        routes.add("GET", "stickers/selection") { _ ->
            data { add("stickers", JsonArray().apply { stickerPacks.forEach { (id, title) -> add(stickers(id, title).first()) } }) }
        }
    }
}
