// Stand-in for the backend's place (POI) endpoints of the older map, local lists and place sheet: routes of the local backend.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Places: a place created (pois/) is listed on the map (pois/map) and in the local list (pois/local, as feed items),
 * nearest first, keeping the types the request names (poi_types, pipe-separated; the API calls food "restaurant" and
 * health "medic"); its likes, reviews (with their
 * likes) and pictures are kept with it, and only its creator may delete it.
 */
object PoiRoutes {
    class Review(val id: String, val userId: String, val description: String, val createdAt: Long) {
        val likes = LinkedHashSet<String>()
    }

    class Poi(val id: String, val ownerId: String, val name: String, val type: String, val lat: Double?, val lng: Double?, val createdAt: Long) {
        val likes = LinkedHashSet<String>()
        val reviews = ArrayList<Review>()
        /** Picture uuid -> url, in upload order. */
        val pictures = LinkedHashMap<String, String>()
    }

    val pois = LinkedHashMap<String, Poi>()

    fun reset() {
        pois.clear()
    }

    /** Distance in km between two points (equirectangular; enough for "nearest first" and a radius). */
    fun km(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val x = Math.toRadians(lng2 - lng1) * Math.cos(Math.toRadians((lat1 + lat2) / 2))
        val y = Math.toRadians(lat2 - lat1)
        return Math.sqrt(x * x + y * y) * 6371.0
    }

    fun register(routes: Routes) {
        val store = LocalBackend.store

        fun poi(id: String) = pois[id] ?: throw ApiFailure(404, "NOT_FOUND")
        fun review(p: Poi, id: String) = p.reviews.firstOrNull { it.id == id } ?: throw ApiFailure(404, "NOT_FOUND")
        fun distance(p: Poi, call: Call): Double? {
            val lat = call.param("lat")?.toDoubleOrNull() ?: return null
            val lng = call.param("lng")?.toDoubleOrNull() ?: return null
            return if (p.lat == null || p.lng == null) null else km(lat, lng, p.lat, p.lng)
        }
        fun poiJson(p: Poi, call: Call) = JsonObject().apply {
            addProperty("uuid", p.id)
            addProperty("name", p.name)
            addProperty("poi_type", p.type)
            p.lat?.let { addProperty("lat", it) }
            p.lng?.let { addProperty("lng", it) }
            addProperty("user_id", p.ownerId)
            addProperty("likes_count", p.likes.size)
            addProperty("has_liked", call.me?.let { it.uuid in p.likes } ?: false)
            addProperty("reviews_count", p.reviews.size)
            addProperty("pictures_count", p.pictures.size)
            addProperty("is_deletable", call.me?.uuid == p.ownerId)
            addProperty("created_at", p.createdAt)
            distance(p, call)?.let { addProperty("distance", it) }
        }
        /** The place as a feed item of the local list. */
        fun itemJson(p: Poi, call: Call) = JsonObject().apply {
            addProperty("uuid", p.id)
            addProperty("type", "poi")
            addProperty("title", p.name)
            addProperty("subtitle", p.type)
            addProperty("has_liked", call.me?.let { it.uuid in p.likes } ?: false)
            addProperty("likes_count", p.likes.size)
            addProperty("comments_count", p.reviews.size)
            addProperty("created_at", p.createdAt)
            addProperty("author_id", p.ownerId)
            addProperty("is_deletable", call.me?.uuid == p.ownerId)
            p.lat?.let { addProperty("latitude", it) }
            p.lng?.let { addProperty("longitude", it) }
            p.pictures.values.firstOrNull()?.let { addProperty("picture", it) }
            distance(p, call)?.let { addProperty("distance", it) }
            addProperty("deeplink", "poi/${p.id}")
        }
        fun reviewJson(r: Review, call: Call) = JsonObject().apply {
            addProperty("uuid", r.id)
            addProperty("description", r.description)
            addProperty("user_id", r.userId)
            store.users[r.userId]?.fields?.get("first_name")?.let { addProperty("user_firstname", it.toString()) }
            store.users[r.userId]?.fields?.get("picture_url")?.let { addProperty("user_picture", it.toString()) }
            addProperty("user_is_brand", false)
            addProperty("likes_count", r.likes.size)
            addProperty("has_liked", call.me?.let { it.uuid in r.likes } ?: false)
            addProperty("created_at", r.createdAt)
        }
        fun array(items: List<JsonObject>) = JsonArray().apply { items.forEach { add(it) } }
        /** The places of the types the request keeps, nearest first (those without a position last). */
        fun kept(call: Call): List<Poi> {
            val asked = call.param("poi_types")?.split('|')?.filter { it.isNotEmpty() }
                ?.map { mapOf("restaurant" to "food", "medic" to "health")[it] ?: it }?.toSet().orEmpty()
            return pois.values.filter { it.type in asked }.sortedBy { distance(it, call) ?: Double.MAX_VALUE }
        }

        routes.add("POST", "pois/") { call ->
            val me = call.user()
            val p = Poi(store.newId(), me.uuid, call.require("name"), call.require("poi_type"),
                call.param("latitude")?.toDoubleOrNull(), call.param("longitude")?.toDoubleOrNull(), store.now())
            pois[p.id] = p
            data(poiJson(p, call))
        }
        routes.add("GET", "pois/map") { call ->
            val radius = call.param("distance")?.toDoubleOrNull()
            val inside = kept(call).filter { radius == null || (distance(it, call) ?: 0.0) <= radius }
            data { add("items", array(call.page(inside.map { poiJson(it, call) }))) }
        }
        routes.add("GET", "pois/local") { call -> data { add("items", array(call.page(kept(call).map { itemJson(it, call) }))) } }
        routes.add("GET", "pois/{id}") { call -> data(poiJson(poi(call.path("id")), call)) }
        routes.add("DELETE", "pois/{id}") { call ->
            val p = poi(call.path("id"))
            if (p.ownerId != call.user().uuid) throw ApiFailure(403, "FORBIDDEN")
            pois.remove(p.id)
            noContent()
        }
        routes.add("DELETE", "pois/{id}/unread") { call -> poi(call.path("id")); noContent() }
        routes.add("POST", "pois/reset_pois_badge") { _ -> noContent() }
        routes.add("POST", "pois/{id}/like") { call -> poi(call.path("id")).likes += call.user().uuid; noContent() }
        routes.add("DELETE", "pois/{id}/like") { call -> poi(call.path("id")).likes -= call.user().uuid; noContent() }
        routes.add("POST", "pois/{id}/pictures") { call ->
            val p = poi(call.path("id"))
            call.user()
            val bytes = call.files.firstOrNull()?.second ?: throw ApiFailure(400, "MISSING_PARAMETER picture")
            val id = store.newId()
            p.pictures[id] = LocalBackend.keepFile(bytes)
            data { addProperty("uuid", id); addProperty("url", p.pictures[id]) }
        }
        routes.add("GET", "pois/{id}/pictures") { call ->
            val p = poi(call.path("id"))
            data(array(call.page(p.pictures.map { (id, url) -> JsonObject().apply { addProperty("uuid", id); addProperty("url", url) } })))
        }
        routes.add("POST", "pois/{id}/reviews") { call ->
            val p = poi(call.path("id"))
            val r = Review(store.newId(), call.user().uuid, call.require("description"), store.now())
            p.reviews += r
            data(reviewJson(r, call))
        }
        // Newest first; with review_id, the page starts at that review (the one a notification points to).
        routes.add("GET", "pois/{id}/reviews_by_id") { call ->
            val p = poi(call.path("id"))
            var all = if (call.param("ord") == "asc") p.reviews.toList() else p.reviews.reversed()
            call.param("review_id")?.let { rid -> all.indexOfFirst { it.id == rid }.takeIf { it >= 0 }?.let { all = all.drop(it) } }
            data(array(call.page(all.map { reviewJson(it, call) })))
        }
        routes.add("POST", "pois/{id}/reviews/{review_id}/like") { call ->
            review(poi(call.path("id")), call.path("review_id")).likes += call.user().uuid; noContent()
        }
        routes.add("DELETE", "pois/{id}/reviews/{review_id}/like") { call ->
            review(poi(call.path("id")), call.path("review_id")).likes -= call.user().uuid; noContent()
        }
        routes.add("DELETE", "pois/{id}/reviews/{reviews_id}") { call ->
            val p = poi(call.path("id"))
            val r = review(p, call.path("reviews_id"))
            if (r.userId != call.user().uuid && p.ownerId != call.user().uuid) throw ApiFailure(403, "FORBIDDEN")
            p.reviews.remove(r)
            noContent()
        }
    }
}
