/*
 * Exposes a JsBridge to page JavaScript as toggleMessageHandler; by default, forwarded messages
 * are ignored.
 */
package app.extensions

import android.webkit.WebView

fun WebView.addJsBridge(callback: WebMessageCallback = object : WebMessageCallback {}) {
    addJavascriptInterface(JsBridge(rootView = this, callback = callback), "toggleMessageHandler")
}
