// Stand-in for the backend's editorial content (canvases, featured editos): routes of the local backend.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * - `GET canvas/{id}`: a canvas of [canvases] as the app's `fr.quanevia.models.Canvas` reads it, its
 *   `canvas_url` a page of this server (`canvas_pages/{id}`); an unknown id is a 404.
 * - `GET featured_editos/{id}` (the ZenroLia page, opened in a WebView with the user's credentials): an
 *   HTML page with the edito's title for the signed-in reader; an unknown id is a 404.
 * - `GET articles_collections/{id}` (ArticleCollectionActivity): a collection of [collections], its tabs in order.
 */
object EditorialRoutes {
    class Canvas(val id: String, val title: String, val outputUrl: String? = null, val trackableType: String = "canvas")
    class Edito(val id: String, val title: String)
    class CollectionTab(val name: String, val articleId: String, val headerPictureUrl: String = "", val backgroundUrl: String = "")

    /** Editorial content by id (the server's CMS); guarded by the store's lock like the rest. */
    val canvases = HashMap<String, Canvas>()
    val editos = HashMap<String, Edito>()
    /** collection id → its tabs, one an article */
    val collections = HashMap<String, List<CollectionTab>>()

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
        routes.add("GET", "articles_collections/{id}") { call ->
            val tabs = collections[call.path("id")] ?: throw ApiFailure(404, "NOT_FOUND")
            data {
                add("tabs", JsonArray().apply {
                    tabs.forEach { t ->
                        add(JsonObject().apply {
                            addProperty("name", t.name)
                            addProperty("header_picture_url", t.headerPictureUrl)
                            addProperty("background_url", t.backgroundUrl)
                            addProperty("article_id", t.articleId)
                            addProperty("tracking_type", "article")
                        })
                    }
                })
            }
        }
        routes.add("GET", "featured_editos/{id}") { call ->
            val e = editos[call.path("id")] ?: throw ApiFailure(404, "NOT_FOUND")
            val reader = call.user().fields["first_name"] ?: ""
            Reply(200, "<html><head><title>${e.title}</title></head><body><h1>${e.title}</h1><p>$reader</p></body></html>")
        }
    }
}
