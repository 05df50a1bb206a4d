package fr.quanevia.canvas.presentation.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Lifecycle
import app.binding2.WebViewBinding
import canvas2.CanvasViewModel
import extensions.collectOn
import fr.quanevia.analytics.trackers.DisplayedDurationTracker
import fr.quanevia.content.domain.entity.TrackableDataEntity
import fr.quanevia.utils.UrlScheme
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import java.net.URLDecoder

class CanvasActivity : AppCompatActivity() {
    private lateinit var binding: WebViewBinding

    private var displayedDurationTracker: DisplayedDurationTracker? = null
    /**
     * Missing extras fall back to empty ids, the canvas tracking type and false for
     * from_notification, and metadata stays null when it is absent.
     */
    private val viewModel: CanvasViewModel by viewModel {
        parametersOf(
            CanvasViewModel.Param(
                from = intent.getStringExtra("from") ?: "",
                canvasId = intent.getStringExtra("canvas_id") ?: "",
                trackingType =
                    intent.getStringExtra("tracking_type") ?: "canvas",
                fromNotification = intent.getBooleanExtra("from_notification", false),
                metadata = intent.getSerializableExtra("metadata") as HashMap<String, Any?>?,
            ),
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient =
            object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: WebView,
                    url: String,
                ): Boolean {
                    // The close link must match exactly, but the discover link only has to appear
                    // somewhere in the URL, so query parameters can follow it.
                    return if (url == "quanevia://close_canvas") {
                        finish()
                        true
                    } else if (url.contains("quanevia://discover_canvas")) {
                        val scheme = UrlScheme(url)
                        viewModel.trackConvert()
                        val outputUrl =
                            scheme.uri.getQueryParameter("output_url")
                        if (!outputUrl.isNullOrEmpty()) {
                            val decoded = URLDecoder.decode(outputUrl, "UTF-8")
                            openUrl(decoded, this@CanvasActivity)
                        } else {
                            // Only this path finishes the activity after opening a URL. If neither
                            // source gives a URL, the link is still consumed and nothing opens.
                            viewModel.getOutputUrl().let {
                                if (!it.isNullOrEmpty()) {
                                    openUrl(it, this@CanvasActivity)
                                    finish()
                                }
                            }
                        }
                        true
                    } else {
                        // Any other URL falls through to the default handling, so the WebView
                        // loads it itself.
                        super.shouldOverrideUrlLoading(view, url)
                    }
                }
            }
        observeCanvasState()
    }

    private fun observeCanvasState() {
        viewModel.state.collectOn(this@CanvasActivity, Lifecycle.State.STARTED) {
            val canvasUrl = it.canvas?.canvasUrl
            // An error, or a canvas without a URL, closes the screen. A state with neither a
            // canvas nor an error changes nothing.
            if (it.hasError || (it.canvas != null && canvasUrl == null)) {
                finish()
            } else if (canvasUrl != null) {
                // The tracker is created only on the first state that has a URL. The assertions
                // mean a canvas with a URL but no trackable id or type throws here.
                if (displayedDurationTracker == null) {
                    displayedDurationTracker =
                        DisplayedDurationTracker(
                            this@CanvasActivity,
                            it.canvas!!.trackableId!!,
                            it.from,
                            it.canvas!!.trackableType!!,
                            intent.getSerializableExtra("metadata") as HashMap<String, Any?>?,
                        )
                }
                // The page is loaded again on every state that carries a URL.
                binding.webView.loadUrl(canvasUrl)
            }
        }
    }

    companion object {
        fun openUrl(
            url: String,
            activity: Activity,
        ) {
            // The URL goes to whichever app handles ACTION_VIEW, and startActivity throws if no
            // app matches.
            val intent = Intent(Intent.ACTION_VIEW)
            val uri = Uri.parse(url)
            intent.data = uri
            activity.startActivity(intent)
        }

        fun startCanvas(
            activity: Activity,
            canvasId: String,
            trackableDataEntity: TrackableDataEntity,
            from: String,
        ) {
            // from_notification is not set here, so the view model reads it as false.
            Intent(activity, CanvasActivity::class.java).let { intent ->
                intent.putExtra("canvas_id", canvasId)
                intent.putExtra("tracking_type", trackableDataEntity.trackingType)
                intent.putExtra("metadata", trackableDataEntity.metadata)
                intent.putExtra("from", from)
                activity.startActivity(intent)
            }
        }

        fun startCanvasFromNotification(
            activity: Activity,
            canvasId: String,
            from: String,
        ) {
            // No metadata is sent, so the view model and the tracker receive null metadata.
            Intent(activity, CanvasActivity::class.java).let { intent ->
                intent.putExtra("canvas_id", canvasId)
                intent.putExtra("tracking_type", "canvas")
                intent.putExtra("from", from)
                intent.putExtra("from_notification", true)
                activity.startActivity(intent)
            }
        }
    }
}
