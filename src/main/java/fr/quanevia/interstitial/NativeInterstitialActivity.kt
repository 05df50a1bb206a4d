/*
 * Shows a full-screen native ad read from the shared nativeAd field, which the caller must set
 * before starting this activity. onCreate inflates the layout and hides the status bar. It then
 * binds the ad: the asset views are registered on the ad view, filled from the ad, and the ad is
 * attached. The logo view closes the screen and back is ignored.
 */
package fr.quanevia.interstitial

import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowInsets
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.ads.nativead.NativeAd
import app.binding2.NativeAdBinding
import app.extensions.loadWithCallbacks

class NativeInterstitialActivity : FragmentActivity() {

    private lateinit var binding: NativeAdBinding

    private fun bindNativeAd() {
        binding.root.iconView = binding.iconView
        binding.root.bodyView = binding.body
        binding.root.headlineView = binding.priceView
        binding.root.advertiserView = binding.storeView
        binding.root.mediaView = binding.mediaView
        binding.root.callToActionView = binding.callToAction
        // When nativeAd is null, the views are registered but stay empty and no ad is attached.
        nativeAd?.let { nativeAd ->
            binding.iconView.loadWithCallbacks(nativeAd.icon?.uri)
            binding.body.text = nativeAd.body
            binding.priceView.text = nativeAd.headline
            // Falls back to the store name when no advertiser is given.
            binding.storeView.text = nativeAd.advertiser ?: nativeAd.store
            binding.callToAction.text = nativeAd.callToAction
            // Attached after the asset views are assigned so the ad view knows which views show
            // the ad's assets.
            binding.root.setNativeAd(nativeAd)
        }
        binding.logoView.setOnClickListener(::onCloseClicked)
    }

    private fun onCloseClicked(view: View) {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = NativeAdBinding.inflate(layoutInflater)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(binding.root)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            window?.insetsController?.hide(WindowInsets.Type.statusBars())
        } else {
            @Suppress("Deprecation")
            window?.setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        }
        bindNativeAd()
    }

    override fun onBackPressed() {
    }

    companion object {
        var nativeAd: NativeAd? = null
    }
}
