package bridge

import android.webkit.JavascriptInterface
import android.webkit.WebView
import app.extensions.JsBridge
import app.extensions.WebMessageCallback
import java.util.Locale

/** The votes an article page sends as "reaction=<name>" (lowercase names). */
enum class ArticleReaction { LIKE, DISLIKE, CANCEL_LIKE, CANCEL_DISLIKE }

/** What the article page reports through its bridge; the calls come on the WebView's thread. */
interface ArticleBridgeListener {
    fun onDarkModeChanged(isDarkMode: Boolean)
    fun onTrackInfo(json: String)
    fun onPoints(points: Int)
    fun onReaction(reaction: ArticleReaction)
}

/**
 * Joins an article page to [listener] through the app's web bridge (`window.toggleMessageHandler`,
 * see [JsBridge]): dark mode, header taps and font size come through JsBridge; article votes, which
 * JsBridge reads as post reactions, are read here.
 */
fun attachArticleBridge(webView: WebView, listener: ArticleBridgeListener) {
    val jsBridge = JsBridge(rootView = webView, callback = object : WebMessageCallback {
        override fun onFontSizeChanged(fontSize: Int) = listener.onPoints(fontSize)
        override fun onDarkModeChanged(darkMode: Boolean) = listener.onDarkModeChanged(darkMode)
        override fun onHeaderTap(json: String) = listener.onTrackInfo(json)
    })
    webView.addJavascriptInterface(object {
        @JavascriptInterface
        fun postMessage(message: String) {
            if (message.startsWith("reaction")) {
                val name = message.substringAfter("reaction=")
                ArticleReaction.values().find { it.name.lowercase(Locale.ROOT) == name }?.let(listener::onReaction)
            } else {
                jsBridge.postMessage(message)
            }
        }
    }, "toggleMessageHandler")
}
