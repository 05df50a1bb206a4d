// Stand-in for the backend's editorial content (canvases, featured editos): routes of the local backend.
package backend

/**
 * - `GET canvas/{id}`: a canvas of [canvases] as the app's `fr.quanevia.models.Canvas` reads it, its
 *   `canvas_url` a page of this server (`canvas_pages/{id}`); an unknown id is a 404.
 * - `GET featured_editos/{id}` (the ZenroLia page, opened in a WebView with the user's credentials): an
 *   HTML page with the edito's title for the signed-in reader; an unknown id is a 404.
 */
object EditorialRoutes {
    class Canvas(val id: String, val title: String, val outputUrl: String? = null, val trackableType: String = "canvas")
    class Edito(val id: String, val title: String)

    /** Editorial content by id (the server's CMS); guarded by the store's lock like the rest. */
    val canvases = HashMap<String, Canvas>()
    val editos = HashMap<String, Edito>()

    fun register(routes: Routes) {
        routes.add("GET", "canvas/{id}", auth = false) { call ->
            val c = canvases[call.path("id")] ?: throw ApiFailure(404, "NOT_FOUND")
            data {
                addProperty("uuid", c.id)
                addProperty("canvas_url", "${LocalBackend.origin}/canvas_pages/${c.id}")
                addProperty("output_url", c.outputUrl)
                addProperty("trackable_id", c.id)
                addProperty("trackable_type", c.trackableType)
            }
        }
        routes.add("GET", "featured_editos/{id}") { call ->
            val e = editos[call.path("id")] ?: throw ApiFailure(404, "NOT_FOUND")
            val reader = call.user().fields["first_name"] ?: ""
            Reply(200, "<html><head><title>${e.title}</title></head><body><h1>${e.title}</h1><p>$reader</p></body></html>")
        }
    }
}
