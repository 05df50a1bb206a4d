/*
 * Shows an article in a WebView and links the page to native code. onCreate colours the bars,
 * inflates the layout and calls setupWebView. That method wires a JavaScript bridge and a
 * WebViewClient, creates a duration tracker, then loads the article URL from the view model. The
 * bridge reports dark-mode changes, header taps, points and reactions. Header taps can move the
 * shared durationTracker to another article. Navigation URLs either close the screen, go to the
 * deeplink navigator or open externally.
 */
package fr.quanevia.article.presentation.activity

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.WindowInsetsControllerCompat
import bridge.ArticleBridgeListener
import bridge.ArticleReaction
import bridge.attachArticleBridge
import crashreporting.CrashReporter
import databinding.ActivityArticleBinding
import fr.quanevia.analytics.trackers.DisplayedDurationTracker
import fr.quanevia.analytics.trackers.OpenArticleTracker
import fr.quanevia.common.view.shimmer.ShimmerFrameLayout
import fr.quanevia.utils.UrlScheme
import navigation.DeeplinkNavigator
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.resources.ColorResources
import app.view.applySystemBarColor
import app.view.isDarkTheme
import viewmodel.ArticleViewModel

class ArticleActivity : AppCompatActivity() {
    private lateinit var binding: ActivityArticleBinding
    private lateinit var edgeToEdge: WindowInsetsControllerCompat
    private var durationTracker: DisplayedDurationTracker? = null

    private val presenter: DeeplinkNavigator by inject()
    /**
     * The view model is built lazily from the launch extras; "ArticleId" and "from" are
     * force-unwrapped, so an intent missing either throws when the view model is first used in
     * setupWebView.
     */
    private val viewModel: ArticleViewModel by viewModel {
        parametersOf(
            ArticleViewModel.Params(
                intent.getStringExtra("ArticleId")!!,
                intent.getStringExtra("ArticleType"),
                intent.getStringExtra("from")!!,
                intent.getStringExtra("from_tap"),
            ),
        )
    }

    private val loaderView: ShimmerFrameLayout
        get() = binding.articleLoader

    private val errorContainerView: LinearLayout
        get() = binding.articleErrorContainer

    private val webView: WebView
        get() = binding.articleWebView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.run {
            applySystemBarColor(color = ColorResources.systemBarDefault, isLight = !isDarkTheme())
        }
        binding = ActivityArticleBinding.inflate(layoutInflater).apply {
            setContentView(root)
        }
        edgeToEdge =
            WindowInsetsControllerCompat(window, window.decorView).apply {
                isAppearanceLightStatusBars = true
            }

        setupWebView()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.onActivityDestroyed()
    }

    private fun setupWebView() {
        binding.iconImage.setOnClickListener { finish() }

        // Both settings are set before the first loadUrl, so the initial page already runs with
        // JavaScript and DOM storage.
        webView.settings.domStorageEnabled = true
        webView.settings.javaScriptEnabled = true
        attachArticleBridge(
            webView,
            object : ArticleBridgeListener {
                // The window and tracker callbacks are posted to the UI thread; points and
                // reactions go to the view model on whichever thread the bridge calls them.
                override fun onDarkModeChanged(isDarkMode: Boolean) {
                    runOnUiThread { setSystemBarTheme(isDarkMode) }
                }

                override fun onTrackInfo(json: String) {
                    runOnUiThread { listenTrackInfoJson(json) }
                }

                override fun onPoints(points: Int) {
                    viewModel.updatePoints(points)
                }

                override fun onReaction(reaction: ArticleReaction) {
                    viewModel.sendReaction(reaction)
                }
            },
        )
        webView.webViewClient =
            object : WebViewClient() {
                override fun onPageFinished(
                    view: WebView?,
                    url: String?,
                ) {
                    super.onPageFinished(view, url)
                    // This also runs after an error response, so the loader is hidden either way
                    // once loading ends.
                    loaderView.visibility = View.GONE
                }

                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String,
                ): Boolean {
                    // The close URL is checked first so it ends the activity instead of reaching
                    // the scheme check below.
                    if (url == "quanevia://close_canvas") {
                        finish()
                        return true
                    }
                    // A non-zero scheme type is an in-app deeplink
                    if (UrlScheme(url).type != 0) {
                        presenter.handleDeeplink(this@ArticleActivity, url, viewModel.source())
                        return true
                    }

                    // The "http" prefix also matches https; such links open in an external app and
                    // the WebView stays on the article.
                    if (url.startsWith("http")) {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        return true
                    }

                    // Any other URL falls through to the default handling, which lets the WebView
                    // load it itself.
                    return super.shouldOverrideUrlLoading(view, url)
                }

                override fun onReceivedHttpError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    errorResponse: WebResourceResponse?,
                ) {
                    // WebView calls this for any failing resource of the page, not only the main
                    // document; only a 500 status swaps the loader for the error view, but every
                    // call is reported.
                    if (errorResponse?.statusCode == 500) {
                        errorContainerView.visibility = View.VISIBLE
                        loaderView.visibility = View.GONE
                    }
                    val errorExceptionMessage =
                        "Can not load article (${viewModel.articleId()}) (code : ${errorResponse?.statusCode}):: ${request?.url}"
                    val exception = Resources.NotFoundException(errorExceptionMessage)
                    CrashReporter.recordException(exception)
                }
            }

        // Retry toggles the views and loads the page again.
        binding.actionButton.setOnClickListener {
            errorContainerView.visibility = View.GONE
            loaderView.visibility = View.VISIBLE
            webView.loadUrl(viewModel.articleUrl(this@ArticleActivity))
        }

        // One tracker is created for the opening article; later header taps reuse it through
        // newSession instead of creating another.
        if (durationTracker == null) {
            durationTracker =
                DisplayedDurationTracker(
                    this,
                    uuid = viewModel.articleId(),
                    from = viewModel.source(),
                    type = "Article",
                    metadata = null,
                )
        }
        loaderView.visibility = View.VISIBLE
        webView.loadUrl(viewModel.articleUrl(this))
    }

    /**
     * Parses header-tap JSON from the page; unparseable input returns null and is ignored.
     * Example: tracker on article "A", tap reports "B", so A's session is paused and a new session
     * starts for B; a tap reporting "A" again only records the tap.
     */
    private fun listenTrackInfoJson(json: String) {
        val trackInfo = viewModel.parseHeaderTap(json)
        if (trackInfo != null) {
            viewModel.trackHeaderTap(trackInfo)
            val tracker = durationTracker
            // With no tracker, tracker?.uuid is null, so this branch runs and creates a fresh
            // tracker.
            if (tracker?.uuid != trackInfo.articleId) {
                tracker?.onPause(this@ArticleActivity)
                if (durationTracker == null) {
                    durationTracker = DisplayedDurationTracker(
                        lifecycleOwner = this@ArticleActivity,
                        uuid = trackInfo.articleId,
                        from = viewModel.source(),
                        type = "Article",
                        metadata = trackInfo.metadata,
                    )
                } else {
                    durationTracker?.newSession(
                        uuid = trackInfo.articleId,
                        from = viewModel.source(),
                        type = "Article",
                        metadata = trackInfo.metadata,
                    )
                }
            }
        }
    }

    private fun setSystemBarTheme(isDarkMode: Boolean) {
        // The view model is updated before the bars are recoloured, so its dark-mode state matches
        // the page even if the window is gone.
        viewModel.updateDarkMode(isDarkMode)
        window?.run {
            applySystemBarColor(
                color = if (isDarkMode) ColorResources.systemBarDark else ColorResources.systemBarLight,
                isLight = !isDarkMode,
            )
        }
    }

    companion object {
        fun start(
            context: Context,
            articleId: String,
            type: String? = null,
            from: String,
            origin: String? = null,
        ) {
            // The open event is built once per start call, before the intent is sent.
            OpenArticleTracker(articleId, from, origin)
            val intent =
                Intent(context, ArticleActivity::class.java).apply {
                    // These keys must match the ones read in the view model parameters; type and
                    // origin may be null and come back as null extras.
                    putExtra("ArticleId", articleId)
                    putExtra("ArticleType", type)
                    putExtra("from", from)
                    putExtra("from_tap", origin)
                }
            context.startActivity(intent)
        }
    }
}
