/*
 * Full-screen activity that shows a Google Mobile Ads NativeAd, which is passed in through a
 * static field in the companion object rather than through the Intent. start stores the ad and
 * launches the activity through the caller's ActivityResultLauncher, adding the close-icon delay
 * as an extra. onCreate hides the status bar and binds the stored ad to the layout. Each onResume
 * schedules the close icon to appear after that delay. Tapping the icon finishes the activity, and
 * back presses are ignored.
 */
package fr.quanevia.interstitial

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.nativead.NativeAd
import app.binding2.NativeAdBinding2
import androidx.activity.result.ActivityResultLauncher

class NativeInterstitialQuaneViaActivity : FragmentActivity() {

    private lateinit var binding: NativeAdBinding2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NativeAdBinding2.inflate(layoutInflater)
        // Window features must be requested before setContentView, so this call has to stay ahead
        // of it.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        // Android 11 and later hide the status bar through the insets controller; older versions
        // use the fullscreen window flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            @Suppress("DEPRECATION")
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        bindAdViews()
    }

    private fun bindAdViews() {
        // The media and call-to-action views are registered before setNativeAd. When no ad is
        // stored, the layout shows no ad content, but the close icon still works.
        binding.root.mediaView = binding.mediaView
        binding.root.callToActionView = binding.container
        nativeAd?.let { binding.root.setNativeAd(it) }
        binding.icon.setOnClickListener { onCloseClick(this, it) }
    }

    override fun onResume() {
        super.onResume()
        // The close icon only appears after the configured delay.
        binding.icon.postDelayed(
            { showCloseIcon(this) },
            intent.getLongExtra(CLOSE_ICON_DISPLAY_TIME_KEY, 2000L)
        )
    }

    // Back navigation is disabled; the ad can only be closed with the close icon.
    override fun onBackPressed() {}

    companion object {
        private const val CLOSE_ICON_DISPLAY_TIME_KEY = "CLOSE_ICON_DISPLAY_TIME_KEY"
        /**
         * Shared between start and onCreate and kept after the activity finishes, until another ad
         * replaces it.
         */
        private var nativeAd: NativeAd? = null

        fun storeAd(ad: NativeAd?) {
            nativeAd = ad
        }

        fun start(
            context: Context,
            ad: NativeAd?,
            launcher: ActivityResultLauncher<Intent>,
            closeIconShowingDelay: Long = 2000L
        ) {
            // A null ad launches nothing and keeps any ad stored earlier.
            if (ad != null) {
                storeAd(ad)
                launcher.launch(Intent(context, NativeInterstitialQuaneViaActivity::class.java).apply {
                    putExtra(CLOSE_ICON_DISPLAY_TIME_KEY, closeIconShowingDelay)
                })
            }
        }

        private fun onCloseClick(activity: NativeInterstitialQuaneViaActivity, view: View) {
            activity.finish()
        }

        private fun showCloseIcon(activity: NativeInterstitialQuaneViaActivity) {
            // The delayed callback can fire after the activity is destroyed, so the binding is
            // touched only while it still exists.
            if (!activity.isDestroyed) {
                activity.binding.icon.visibility = View.VISIBLE
            }
        }
    }
}
