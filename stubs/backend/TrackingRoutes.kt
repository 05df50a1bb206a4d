// Stand-in for the backend's tracking endpoint (impressions in bulk): routes of the local backend.
package backend

import com.google.gson.JsonObject

/**
 * `POST items/tracking/bulk` takes `{"data": [impression…]}` and keeps each impression, stamped with
 * the user who sent it, in [BackendStore.impressions].
 */
object TrackingRoutes {
    fun register(routes: Routes) {
        val store = LocalBackend.store

        routes.add("POST", "items/tracking/bulk") { call ->
            val me = call.user()
            val body = call.body()
            val items = body.getAsJsonArray("data") ?: throw ApiFailure(400, "MISSING_PARAMETER data")
            synchronized(store) {
                items.forEach { item ->
                    val impression = item.asJsonObject.deepCopy()
                    impression.addProperty("user_id", me.uuid)
                    store.impressions += impression
                }
            }
            noContent()
        }
    }

    /** The impressions the server holds for [uuid] (the item's uuid), in the order received. */
    fun impressionsOf(uuid: String): List<JsonObject> =
        synchronized(LocalBackend.store) { LocalBackend.store.impressions.filter { it.get("uuid")?.asString == uuid } }
}
