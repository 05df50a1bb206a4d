/*
 * Shows each ArticleTab as a full-size CollectionArticleWebView that loads the tab's url, and
 * ArticleTabDiff decides which pages change. Each page's web view client and touch listener
 * forward to the one adapter Listener. The host therefore both handles links and decides when
 * horizontal paging is allowed.
 */
package adapters

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.article.presentation.view.CollectionArticleWebView
import fr.quanevia.article.presentation.viewmodel.ArticleCollectionViewModel.State.ArticleTab

/**
 * The collection's article pages (ArticleCollectionActivity), one web page a tab. A link tapped in a page goes to
 * [Listener.onUrlClick]; a finger on the page locks the horizontal swipe, lifting it releases it, and reaching the
 * page's edge unlocks it.
 */
class WebViewAdapter(private val listener: Listener) : ListAdapter<ArticleTab, WebViewAdapter.PageHolder>(ArticleTabDiff) {

    interface Listener {
        fun onUrlClick(url: String)
        fun onScrollUnlocked()
        fun onScrollLocked()
        fun onScrollReleased()
    }

    class PageHolder(val webView: CollectionArticleWebView) : RecyclerView.ViewHolder(webView)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder =
        PageHolder(CollectionArticleWebView(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            /**
             * Returning true stops the page from navigating by itself. Every link load inside a
             * page is cancelled and handed to the listener as a string.
             */
            webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                    this@WebViewAdapter.listener.onUrlClick(request.url.toString())
                    return true
                }
            }
            this.listener = object : CollectionArticleWebView.TouchAndScrollListener {
                override fun onTouchPressed() = this@WebViewAdapter.listener.onScrollLocked()
                override fun onTouchReleased() = this@WebViewAdapter.listener.onScrollReleased()
                override fun onEdgeOverScrolled() = this@WebViewAdapter.listener.onScrollUnlocked()
            }
        })

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        // The url is loaded on every bind, so a recycled web view drops the previous tab's page
        // and loads this one.
        holder.webView.loadUrl(getItem(position).url)
    }
}
