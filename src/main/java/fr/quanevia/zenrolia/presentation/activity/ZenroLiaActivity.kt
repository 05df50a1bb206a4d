/*
 * Shows a web page in a WebView whose URL comes from ZenroLiaViewModel, built from intent extras.
 * The companion starters write those extras. Pages talk back through two custom-scheme links: one
 * closes the activity, and the other records a conversion and opens an external URL. A
 * DisplayedDurationTracker is created with the same extras.
 */
package fr.quanevia.zenrolia.presentation.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.binding2.WebViewBinding
import featured.tracking.ZenroLiaViewModel
import fr.quanevia.analytics.trackers.DisplayedDurationTracker
import fr.quanevia.utils.UrlScheme
import java.net.URLDecoder
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf

class ZenroLiaActivity : AppCompatActivity() {
	companion object Navigator {
		/**
		 * The metadata map is stored as a Serializable and is cast back to HashMap<String, Any?>
		 * when read.
		 */
		fun startZenroLia(activity: Activity, zenroLiaId: String, trackingType: String, metadata: HashMap<*, *>?, from: String) {
			val intent = Intent(activity, ZenroLiaActivity::class.java)
			intent.putExtra("canvas_id", zenroLiaId)
			intent.putExtra("tracking_type", trackingType)
			intent.putExtra("from", from)
			intent.putExtra("metadata", metadata)
			activity.startActivity(intent)
		}

		/**
		 * Writes no metadata, so the view model and tracker receive null. It also sets
		 * from_notification, which no other starter writes.
		 */
		fun startFromNotification(activity: Activity, zenroLiaId: String, from: String) {
			val intent = Intent(activity, ZenroLiaActivity::class.java)
			intent.putExtra("canvas_id", zenroLiaId)
			intent.putExtra("tracking_type", "ZenroLia")
			intent.putExtra("from", from)
			intent.putExtra("from_notification", true)
			activity.startActivity(intent)
		}

		/**
		 * Hands the URL to whatever app handles ACTION_VIEW, outside this WebView.
		 */
		fun openUrl(url: String, activity: Activity) {
			val intent = Intent(Intent.ACTION_VIEW)
			intent.data = Uri.parse(url)
			activity.startActivity(intent)
		}
	}

	//region DATA
	private lateinit var binding: WebViewBinding
	/**
	 * Missing extras fall back to empty strings, and tracking type falls back to "ZenroLia",
	 * the same value startFromNotification writes.
	 */
	private val viewModel: ZenroLiaViewModel by viewModel {
		// Runs lazily on the first viewModel access, which happens inside onCreate once the intent
		// is available.
		val params = ZenroLiaViewModel.Param(
			from = intent.getStringExtra("from") ?: "",
			zenroLiaId = intent.getStringExtra("canvas_id") ?: "",
			trackingType = intent.getStringExtra("tracking_type") ?: "ZenroLia",
			fromNotification = intent.getBooleanExtra("from_notification", false),
			metadata = intent.getSerializableExtra("metadata") as HashMap<String, Any?>?)
		parametersOf(params)
	}
	private var tracker: DisplayedDurationTracker? = null
	//endregion

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		binding = WebViewBinding.inflate(layoutInflater)
		setContentView(binding.root)

		//region WEB VIEW
		binding.webView.settings.domStorageEnabled = true
		// The page runs its own scripts, and DOM storage lets them keep web storage.
		binding.webView.settings.javaScriptEnabled = true
		binding.webView.webViewClient = object : WebViewClient() {
			// The page signals closing and its call to action through custom scheme links
			override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
				// Close needs an exact match, while discover below matches any URL that contains
				// its prefix.
				if (url == "quanevia://close_canvas") {
					this@ZenroLiaActivity.finish()
					return true
				} else if (url.contains("quanevia://discover_canvas")) {
					val urlScheme = UrlScheme(url)
					viewModel.trackConvert()
					urlScheme.uri.getQueryParameter("output_url")
						?.takeIf { it.isNotEmpty() }
						?.let { URLDecoder.decode(it, "UTF-8") }
						?.let { openUrl(it, this@ZenroLiaActivity) }
					// Returning true keeps the WebView from trying to load the custom scheme
					// itself.
					return true
				} else {
					return super.shouldOverrideUrlLoading(view, url)
				}
			}
		}
		// The client is set before loading, so links from the first page are already intercepted.
		binding.webView.loadUrl(viewModel.getZenroLiaUrl())
		//endregion

		if (tracker == null) {
			// Uses the same extras and fallbacks as the view model parameters.
			tracker = DisplayedDurationTracker(this,
				intent.getStringExtra("canvas_id") ?: "",
				intent.getStringExtra("from") ?: "",
				intent.getStringExtra("tracking_type") ?: "ZenroLia",
				intent.getSerializableExtra("metadata") as HashMap<String, Any?>?
			)
		}
	}


}
