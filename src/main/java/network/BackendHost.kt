package network

/**
 * Where the app's servers are. The hosts written in the code are placeholders (`*.example`); when the system property
 * `quanevia.backend.url` holds an origin (the local backend in stubs/backend sets it to `http://127.0.0.1:<port>` when it
 * starts), every base URL, socket and web page the code builds goes to that origin instead, keeping its path.
 */
object BackendHost {
    const val PROPERTY = "quanevia.backend.url"
    /** The live chat's socket hosts (`*.chat.example`) go to this origin when it is set (the local backend's chat socket). */
    const val SOCKET_PROPERTY = "quanevia.socket.url"

    @JvmStatic
    fun url(url: String): String {
        val origin = (System.getProperty(SOCKET_PROPERTY)?.takeIf { ".chat.example/" in url } ?: System.getProperty(PROPERTY))?.trimEnd('/')
        if (origin.isNullOrEmpty()) return url
        val afterScheme = url.indexOf("://")
        if (afterScheme < 0) return url
        val pathStart = url.indexOf('/', afterScheme + 3)
        return origin + if (pathStart < 0) "" else url.substring(pathStart)
    }
}
