// Stand-in for the backend's editorial content (canvases, featured editos, articles): routes of the local backend.
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * - `GET canvas/{id}`: a canvas of [canvases] as the app's `fr.quanevia.models.Canvas` reads it, its
 *   `canvas_url` a page of this server (`canvas_pages/{id}`); an unknown id is a 404.
 * - `GET featured_editos/{id}` (the ZenroLia page, opened in a WebView with the user's credentials): an
 *   HTML page with the edito's title for the signed-in reader; an unknown id is a 404.
 * - `GET articles_collections/{id}` (ArticleCollectionActivity): a collection of [collections], its tabs in order.
 * - `POST layouts/insights/render` (the Insights tab): the [articles] as one section of rows, each row's
 *   `deeplink` opening its article (`quanevia://article/{id}`).
 * - `GET insights/search` (the search screen's articles): the [articles] whose title holds `text`, `start`/`count`.
 */
object EditorialRoutes {
    class Canvas(val id: String, val title: String, val outputUrl: String? = null, val trackableType: String = "canvas")
    class Edito(val id: String, val title: String)
    class CollectionTab(val name: String, val articleId: String, val headerPictureUrl: String = "", val backgroundUrl: String = "")
    class Article(val id: String, val title: String, val subtitle: String? = null, val imageUrl: String = "")

    /** Editorial content by id (the server's CMS); guarded by the store's lock like the rest. */
    val canvases = HashMap<String, Canvas>()
    val editos = HashMap<String, Edito>()
    /** collection id → its tabs, one an article */
    val collections = HashMap<String, List<CollectionTab>>()
    val articles = LinkedHashMap<String, Article>()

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
        routes.add("POST", "layouts/insights/render") { _ ->
            val rows = JsonArray().apply {
                articles.values.forEach { a ->
                    add(JsonObject().apply {
                        addProperty("type", "row_image_cell")
                        addProperty("id", a.id)
                        addProperty("tracking_type", "article")
                        addProperty("title", a.title)
                        addProperty("subtitle", a.subtitle)
                        addProperty("image_url", a.imageUrl)
                        addProperty("is_read", false)
                        addProperty("deeplink", "quanevia://article/${a.id}")
                    })
                }
            }
            val section = JsonObject().apply { addProperty("type", "vertical"); add("items", rows) }
            val group = JsonObject().apply { addProperty("type", "section_group"); add("sections", JsonArray().apply { add(section) }) }
            Reply(200, JsonObject().apply {
                add("data", JsonArray().apply { if (articles.isNotEmpty()) add(group) })
                addProperty("version_name", "local")
                addProperty("has_more", false)
            })
        }
        routes.add("GET", "insights/search") { call ->
            val found = articles.values.filter { it.title.contains(call.param("text") ?: "", true) }
            data(JsonArray().apply {
                found.drop(call.int("start", 0)).take(call.int("count", 20)).forEach { a ->
                    add(JsonObject().apply {
                        addProperty("id", a.id)
                        addProperty("title", a.title)
                        addProperty("subtitle", a.subtitle)
                        addProperty("image_url", a.imageUrl)
                    })
                }
            })
        }
    }
}
