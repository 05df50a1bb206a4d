// Stand-in for the app's REST backend (/api/v2_7/ on the *.example hosts): a local HTTP server on 127.0.0.1 that keeps its data in memory.
package backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/**
 * The server speaks the backend's wire protocol (survey backend.md §1.1): the session rides on the `user_id` and
 * `auth_token` query parameters, answers are wrapped as `{"data": …}`, errors are `{"error": "CODE"}` with the codes the
 * app matches, parameters come from the query, a form body, a JSON body or multipart text parts alike.
 *
 * [start] runs it on a free port and sets the system property [BASE_URL_PROPERTY] that the app's base URLs follow
 * (`network.BackendHost`). Routes live in tables ([Routes.add]); each part adds its own.
 */
object LocalBackend {
    const val BASE_URL_PROPERTY = "quanevia.backend.url"
    /** The property the live chat's socket host follows: the origin of [ChatSocket]. */
    const val SOCKET_URL_PROPERTY = "quanevia.socket.url"
    const val API_PREFIX = "/api/v2_7/"

    val store = BackendStore()
    val routes = Routes()
    val gson: Gson = GsonBuilder().serializeNulls().create()

    private var server: HttpServer? = null

    /** Origin of the running server, e.g. `http://127.0.0.1:41237`; null when it is not running. */
    @Volatile
    var origin: String? = null
        private set

    init {
        StartRoutes.register(routes)
        AccountRoutes.register(routes)
        SocialRoutes.register(routes)
        FollowRoutes.register(routes)
        TrackingRoutes.register(routes)
        OnboardingRoutes.register(routes)
        PregnancyRoutes.register(routes)
        CycleRoutes.register(routes)
        ShakeRoutes.register(routes)
        ContentRoutes.register(routes)
        LegacyRoutes.register(routes)
        LegacyWsRoutes.register(routes)
        PoiRoutes.register(routes)
        MapRoutes.register(routes)
        EditorialRoutes.register(routes)
        ChatRoutes.register(routes)
        MessagingRoutes.register(routes)
        SceneRoutes.register(routes)
        GenderRoutes.register(routes)
    }

    /** Starts the server once per class loader and points the app at it; later calls return the same origin. */
    @JvmStatic
    @Synchronized
    fun start(): String {
        System.setProperty(SOCKET_URL_PROPERTY, ChatSocket.start())
        val running = origin
        if (running != null) {
            System.setProperty(BASE_URL_PROPERTY, running)
            return running
        }
        val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        http.createContext("/") { exchange -> serve(exchange) }
        http.executor = Executors.newCachedThreadPool { r -> Thread(r, "local-backend").apply { isDaemon = true } }
        http.start()
        server = http
        val url = "http://127.0.0.1:${http.address.port}"
        origin = url
        System.setProperty(BASE_URL_PROPERTY, url)
        return url
    }

    @JvmStatic
    @Synchronized
    fun stop() {
        server?.stop(0)
        server = null
        origin = null
        System.clearProperty(BASE_URL_PROPERTY)
    }

    /** Runs the stand-in on its own: `java … backend.LocalBackend [port]` prints the origin and serves until killed. */
    @JvmStatic
    fun main(args: Array<String>) {
        if (args.isNotEmpty()) {
            val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), args[0].toInt()), 0)
            http.createContext("/") { exchange -> serve(exchange) }
            http.start()
            println("http://127.0.0.1:${http.address.port}")
        } else {
            println(start())
            Thread.currentThread().join()
        }
    }

    private fun serve(exchange: HttpExchange) {
        val reply = try {
            val call = read(exchange)
            dispatch(call)
        } catch (e: ApiFailure) {
            Reply(e.status, JsonObject().apply { addProperty("error", e.code); e.extra.forEach { (k, v) -> addProperty(k, v) } })
        } catch (t: Throwable) {
            Reply(500, JsonObject().apply { addProperty("error", t.toString()) })
        }
        val bytes = when (val body = reply.body) {
            null -> ByteArray(0)
            is String -> body.toByteArray()
            is ByteArray -> body
            else -> gson.toJson(body as JsonElement).toByteArray()
        }
        exchange.responseHeaders.add("Content-Type", if (reply.body is String || reply.body is ByteArray) reply.contentType else "application/json; charset=utf-8")
        if (bytes.isEmpty()) {
            exchange.sendResponseHeaders(reply.status, -1)
        } else {
            exchange.sendResponseHeaders(reply.status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        exchange.close()
    }

    internal fun dispatch(call: Call): Reply {
        // A session that is given must be valid (a signed-out or deleted account gets 401); a route that needs one
        // refuses anonymous calls.
        val userId = call.params["user_id"]
        val token = call.params["auth_token"]
        if (!userId.isNullOrEmpty() || !token.isNullOrEmpty()) {
            val session = store.sessions[token ?: ""]
            if (session == null || session != userId) throw ApiFailure(401, "UNAUTHORIZED")
            call.me = store.users[session]
        }
        val match = routes.find(call.method, call.path)
            ?: if (call.method == "GET" && !call.api) return webPage(call) else throw ApiFailure(404, "NOT_FOUND")
        call.pathParams.putAll(match.second)
        if (match.first.auth && call.me == null) throw ApiFailure(401, "UNAUTHORIZED")
        return synchronized(store) { match.first.handler(call) }
    }

    /** Web pages the app opens in WebViews (articles, editos, paywall, legal pages): a plain page naming what was asked. */
    private fun webPage(call: Call): Reply {
        val who = call.me?.fields?.get("first_name") ?: ""
        return Reply(200, "<html><head><title>${call.path}</title></head><body><h1>${call.path}</h1><p>$who</p></body></html>")
    }

    private fun read(exchange: HttpExchange): Call {
        val uri = exchange.requestURI
        val rawPath = uri.rawPath
        val params = LinkedHashMap<String, String>()
        decodeForm(uri.rawQuery, params)
        val bytes = exchange.requestBody.use { it.readBytes() }
        val type = exchange.requestHeaders.getFirst("Content-Type") ?: ""
        var json: JsonElement = JsonNull.INSTANCE
        val files = ArrayList<Pair<String, ByteArray>>()
        when {
            bytes.isEmpty() -> Unit
            type.startsWith("application/x-www-form-urlencoded") -> decodeForm(String(bytes), params)
            type.startsWith("application/json") -> {
                json = JsonParser.parseString(String(bytes))
                if (json.isJsonObject) for ((k, v) in json.asJsonObject.entrySet()) {
                    if (v.isJsonPrimitive) params.putIfAbsent(k, v.asString)
                }
            }
            type.startsWith("multipart/") -> readMultipart(bytes, type.substringAfter("boundary=").trim('"'), params, files)
        }
        val path = if (rawPath.startsWith(API_PREFIX)) rawPath.removePrefix(API_PREFIX) else rawPath.removePrefix("/")
        return Call(
            exchange.requestMethod.uppercase(), path.trim('/'), rawPath.startsWith(API_PREFIX), params, json, files,
            exchange.requestHeaders.entries.associate { it.key.lowercase() to (it.value.firstOrNull() ?: "") },
            exchange.remoteAddress.address.hostAddress
        )
    }

    private fun decodeForm(raw: String?, into: MutableMap<String, String>) {
        if (raw.isNullOrEmpty()) return
        for (pair in raw.split('&')) {
            if (pair.isEmpty()) continue
            val k = URLDecoder.decode(pair.substringBefore('='), "UTF-8")
            val v = URLDecoder.decode(pair.substringAfter('=', ""), "UTF-8")
            into[k] = v
        }
    }

    private fun readMultipart(body: ByteArray, boundary: String, params: MutableMap<String, String>, files: MutableList<Pair<String, ByteArray>>) {
        val text = String(body, Charsets.ISO_8859_1)
        for (part in text.split("--$boundary")) {
            val headerEnd = part.indexOf("\r\n\r\n")
            if (headerEnd < 0) continue
            val headers = part.substring(0, headerEnd)
            val content = part.substring(headerEnd + 4).removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1) ?: continue
            if (headers.contains("filename=")) {
                files += name to content.toByteArray(Charsets.ISO_8859_1)
            } else {
                params[name] = String(content.toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
            }
        }
    }

    /** Stores an uploaded file and gives the URL the server serves it under. */
    internal fun keepFile(bytes: ByteArray): String {
        val id = store.newId()
        store.files[id] = bytes
        return "${origin ?: ""}/files/$id"
    }

    /** The URL of the plain picture the server draws for a catalogue item (a sticker, an emoji, a level), named [name]. */
    internal fun placeholder(name: String): String = "${origin ?: ""}/placeholders/$name.png"
}

/** One request, as the route handlers see it. */
class Call(
    val method: String,
    val path: String,
    /** True under /api/v2_7/, false for web pages and files. */
    val api: Boolean,
    val params: MutableMap<String, String>,
    val json: JsonElement,
    val files: List<Pair<String, ByteArray>>,
    val headers: Map<String, String>,
    val remoteIp: String,
) {
    val pathParams = HashMap<String, String>()
    /** The signed-in user, from `user_id` and `auth_token`. */
    var me: BackendStore.User? = null

    fun path(name: String): String = pathParams[name] ?: ""
    fun param(name: String): String? = params[name]?.takeIf { it.isNotEmpty() }
    fun require(name: String): String = param(name) ?: throw ApiFailure(400, "MISSING_PARAMETER $name")
    fun int(name: String, default: Int): Int = param(name)?.toIntOrNull() ?: default

    /** One page of [all] as the app asks for it: "page" from 1, "count" items (20 when not given). */
    fun <T> page(all: List<T>): List<T> {
        val count = int("count", 20).coerceAtLeast(1)
        return all.drop((int("page", 1).coerceAtLeast(1) - 1) * count).take(count)
    }
    fun user(): BackendStore.User = me ?: throw ApiFailure(401, "UNAUTHORIZED")
    /** A JSON body object, or the parameters as one. */
    fun body(): JsonObject = if (json.isJsonObject) json.asJsonObject else JsonObject().apply { params.forEach { (k, v) -> addProperty(k, v) } }
}

class Reply(val status: Int, val body: Any?, val contentType: String = "text/html; charset=utf-8")

/** A refused call: the status and the error word the app matches in the message. */
/** [extra] adds fields beside "error" (e.g. `banned_until` for a ban). */
class ApiFailure(val status: Int, val code: String, val extra: Map<String, Long> = emptyMap()) : RuntimeException(code)

/** `{"data": value}` with status 200. */
fun data(value: JsonElement): Reply = Reply(200, JsonObject().apply { add("data", value) })
fun data(build: JsonObject.() -> Unit): Reply = data(JsonObject().apply(build))
fun noContent(): Reply = Reply(204, null)

class Route(val method: String, val pattern: List<String>, val auth: Boolean, val handler: (Call) -> Reply)

/** The route table: `add("GET", "users/{id}/followers") { call -> … }`; `{x}` segments are path parameters. */
class Routes {
    private val table = ArrayList<Route>()

    /** A route added again for the same method and pattern replaces the earlier one (a later table refines a route). */
    fun add(method: String, pattern: String, auth: Boolean = true, handler: (Call) -> Reply) {
        val segments = pattern.trim('/').split('/')
        table.removeAll { it.method == method && it.pattern == segments }
        table += Route(method, segments, auth, handler)
    }

    fun find(method: String, path: String): Pair<Route, Map<String, String>>? {
        val segments = path.split('/')
        // Fixed segments win over parameters (clubs/mine before clubs/{id}).
        return table.asSequence()
            .filter { it.method == method && it.pattern.size == segments.size }
            .mapNotNull { r ->
                val found = HashMap<String, String>()
                var fixed = 0
                for (i in segments.indices) {
                    val p = r.pattern[i]
                    if (p.startsWith("{")) found[p.trim('{', '}')] = segments[i]
                    else if (p == segments[i]) fixed++
                    else return@mapNotNull null
                }
                Triple(r, found, fixed)
            }
            .maxByOrNull { it.third }
            ?.let { it.first to it.second }
    }
}
