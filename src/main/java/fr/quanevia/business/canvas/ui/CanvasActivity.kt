package fr.quanevia.business.canvas.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import butterknife.BindView
import butterknife.ButterKnife

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.trackers.DisplayedDurationTracker
import fr.quanevia.analytics.trackers.OpenEditoTracker
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.Canvas
import fr.quanevia.utils.UrlScheme
import fr.quanevia.ws.backend.services.canvas.GetCanvasRequest
import fr.quanevia.ws.backend.services.canvas.TrackCanvasJob

import io.reactivex.functions.Consumer

import java.net.URLDecoder

class CanvasActivity : BaseActivity() {

    lateinit var canvas: Canvas
    private lateinit var canvasId: String
    lateinit var from: String
        internal set

    @BindView(R.id.wv) lateinit var wv: WebView

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_canvas)
        ButterKnife.bind(this)
                OpenEditoTracker()

        canvasId = intent.getStringExtra("canvas_id")
        from = intent.getStringExtra("from")

        wv.settings.domStorageEnabled = true
        wv.settings.javaScriptEnabled = true

        // On success, the stored canvas is what the link handler later reads for uuid and
        // outputUrl. On error, the screen closes.
        GetCanvasRequest(canvasId).call(Consumer { canvas ->
            this@CanvasActivity.canvas = canvas
            wv.loadUrl(canvas.canvasUrl)
        }, Consumer { this@CanvasActivity.finish() })

        DisplayedDurationTracker(this, canvasId, from, "canvas", null)

        // The canvas page signals closing and conversion through custom quanevia:// links
        wv.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                // The close link must match exactly, while the discover link only needs to appear
                // somewhere in the URL, so it can carry query parameters.
                if (url == "quanevia://close_canvas") {
                    JobMgr.getMgr().addJobInBackground(TrackCanvasJob(canvas.uuid!!, "cancelled"))
                    finish()
                    return true
                } else if (url.contains("quanevia://discover_canvas")) {
                    val urlScheme = UrlScheme(url)
                    // The extracted parameter is URL-decoded again with UTF-8. If it is absent or
                    // empty, decodedOutputUrl stays null, which selects the canvas's own output
                    // URL below.
                    val outputUrl = urlScheme.uri.getQueryParameter("output_url")
                    var decodedOutputUrl: String? = null
                    if (!(outputUrl == null || outputUrl.isEmpty()))
                        decodedOutputUrl = URLDecoder.decode(outputUrl, "UTF-8")
                    val tracker = urlScheme.uri.getQueryParameter("tracker")
                    JobMgr.getMgr().addJobInBackground(TrackCanvasJob(canvas.uuid!!, "convert", tracker))

                    // A URL supplied in the link is opened while the canvas stays open. The stored
                    // fallback URL closes the screen after opening. If neither exists, nothing
                    // opens.
                    if (decodedOutputUrl != null) {
                        openUrl(decodedOutputUrl, this@CanvasActivity)
                    } else {
                        if (canvas.outputUrl != null && canvas.outputUrl != "") {
                            openUrl(canvas.outputUrl!!, this@CanvasActivity)
                            finish()
                        }
                    }
                    // Returning true stops the WebView from trying to load the custom-scheme link
                    // itself.
                    return true
                }
                return super.shouldOverrideUrlLoading(view, url)
            }
        }
    }

    companion object {

        fun start(activity: Activity, canvasId: String, from: String) {
            val intent = Intent(activity, CanvasActivity::class.java)
            intent.putExtra("canvas_id", canvasId)
            intent.putExtra("from", from)
            activity.startActivity(intent)
        }

        fun startNotification(activity: Activity, canvasId: String, from: String) {
            // The event name is built from the origin. For example, from "push" records
            // "opening.push" and also passes "push" as the job's third argument.
            JobMgr.getMgr().addJobInBackground(TrackCanvasJob(canvasId, "opening." + from, from))
            start(activity, canvasId, from)
        }

        fun openUrl(url: String, activity: Activity) {
            val intent = Intent(Intent.ACTION_VIEW)
            // Android picks the handling app for the URL, and startActivity throws
            // ActivityNotFoundException if none exists.
            intent.data = Uri.parse(url)
            activity.startActivity(intent)
        }
    }

}
