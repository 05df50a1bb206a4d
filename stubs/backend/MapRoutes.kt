// Stand-in for the backend's member and group layers of the older map (users/map, users/quadtree, clubs/map): routes of the local backend.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * The older map's people and groups, computed from the store: members with a home (else current) position within the
 * asked distance (km, as the app sends it) of the camera, nearest first, or inside the asked box (users/quadtree: at
 * most nb_moms a cell of an nb_rows x nb_cols grid); groups with a position within the distance. The signed-in member
 * is left out (the map draws her own marker); user_types names the kinds left out ("followers": those she follows,
 * "ambassadress").
 */
object MapRoutes {
    fun register(routes: Routes) {
        val store = LocalBackend.store

        fun num(v: Any?) = v?.toString()?.toDoubleOrNull()
        fun lat(u: BackendStore.User) = num(u.fields["home_lat"]) ?: num(u.fields["lat"])
        fun lng(u: BackendStore.User) = num(u.fields["home_lng"]) ?: num(u.fields["lng"])
        fun userJson(u: BackendStore.User, distance: Double?) = JsonObject().apply {
            addProperty("uuid", u.uuid)
            for (k in listOf("first_name", "username", "picture_url")) u.fields[k]?.let { addProperty(k, it.toString()) }
            for (k in listOf("lat", "lng", "home_lat", "home_lng")) num(u.fields[k])?.let { addProperty(k, it) }
            addProperty("is_brand", u.fields["is_brand"]?.toString() == "true")
            addProperty("is_ambassadress", u.fields["is_ambassadress"]?.toString() == "true")
            distance?.let { addProperty("distance", it) }
        }
        /** The members the request may see on the map (placed, not her, not of a kind it leaves out). */
        fun placed(call: Call): List<BackendStore.User> {
            val out = call.param("user_types")?.split('|').orEmpty()
            val followed = call.me?.let { store.follows[it.uuid] }.orEmpty()
            return store.users.values.filter { u ->
                !u.deleted && u != call.me && lat(u) != null && lng(u) != null &&
                    !("followers" in out && u.uuid in followed) && !("ambassadress" in out && u.fields["is_ambassadress"]?.toString() == "true")
            }
        }
        fun array(items: List<JsonObject>) = JsonArray().apply { items.forEach { add(it) } }

        routes.add("GET", "users/map") { call ->
            val lat = call.require("lat").toDouble()
            val lng = call.require("lng").toDouble()
            val radius = call.require("distance").toDouble()
            val near = placed(call).map { it to PoiRoutes.km(lat, lng, lat(it)!!, lng(it)!!) }.filter { it.second <= radius }.sortedBy { it.second }
            data { add("map_users", array(call.page(near.map { (u, d) -> userJson(u, d) }))) }
        }
        routes.add("GET", "users/quadtree") { call ->
            val north = call.require("lat_top_left").toDouble()
            val west = call.require("lng_top_left").toDouble()
            val south = call.require("lat_bottom_right").toDouble()
            val east = call.require("lng_bottom_right").toDouble()
            val rows = call.int("nb_rows", 1).coerceAtLeast(1)
            val cols = call.int("nb_cols", 1).coerceAtLeast(1)
            val inside = placed(call).filter { lat(it)!! in south..north && lng(it)!! in west..east }
            val cells = inside.groupBy {
                ((north - lat(it)!!) / (north - south) * rows).toInt().coerceAtMost(rows - 1) * cols +
                    ((lng(it)!! - west) / (east - west) * cols).toInt().coerceAtMost(cols - 1)
            }
            data { add("map_users", array(cells.values.flatMap { it.take(call.int("nb_moms", 5)) }.map { userJson(it, null) })) }
        }
        routes.add("GET", "users/map_user/{id}") { call ->
            data(userJson(store.users[call.path("id")]?.takeIf { !it.deleted } ?: throw ApiFailure(404, "NOT_FOUND"), null))
        }
        routes.add("GET", "clubs/map") { call ->
            val lat = call.require("lat").toDouble()
            val lng = call.require("lng").toDouble()
            val radius = call.require("distance").toDouble()
            val near = store.clubs.values.mapNotNull { c ->
                val cLat = num(c.fields["latitude"]) ?: return@mapNotNull null
                val cLng = num(c.fields["longitude"]) ?: return@mapNotNull null
                (c to PoiRoutes.km(lat, lng, cLat, cLng)).takeIf { it.second <= radius }
            }.sortedBy { it.second }
            data { add("items", array(call.page(near.map { store.clubJson(it.first, call.me) }))) }
        }
    }
}
