package fr.quanevia.common.presentation.webview

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.binding2.WebViewBinding
import network.BackendHost

/**
 * A web page in the app (terms, help pages), opened from the sign-up screens and the blacklisted
 * screen with `WebviewActivity.launcher` (written from its callers).
 */
class WebviewActivity : AppCompatActivity() {

    private lateinit var binding: WebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.webViewClient = WebViewClient()
        intent.getStringExtra(EXTRA_URL)?.let { binding.webView.loadUrl(BackendHost.url(it)) }
    }

    object Launcher {
        fun launch(context: Context, url: String) {
            val intent = Intent(context, WebviewActivity::class.java).putExtra(EXTRA_URL, url)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        fun start(activity: Activity, url: String) = launch(activity, url)
    }

    companion object {
        const val EXTRA_URL = "fr.quanevia.CONTENT_URL"

        val launcher = Launcher

        fun start(activity: Activity, url: String) = launcher.start(activity, url)
    }
}
