/*
 * Loads one native ad for a unit id as a suspending call by bridging the callback-based AdLoader
 * to a coroutine. Premium users get null without any request. Otherwise the loaded-ad listener
 * resumes with the ad and the failure listener resumes with null, so each load ends in exactly one
 * of the two.
 */
package app.eltatra

import android.app.Application
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import crashreporting.CrashReporter
import fr.quanevia.analytics.trackers.NativeAdsImpression
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import paywall2.BillingClientUseCase
import app.eltatra.domain.EltaTraRepository

class NativeFeedAdLoader(
  private val context: Application,
  private val billingClientUseCase: BillingClientUseCase,
) : EltaTraRepository {
  override suspend fun loadNativeAd(adUnitId: String): NativeAd? {
    return suspendCancellableCoroutine { continuation ->
      if (billingClientUseCase.hasPremiumAccess()) {
        continuation.resume(null, onCancellation = {})
        return@suspendCancellableCoroutine
      }
      val adLoader =
        AdLoader.Builder(context, adUnitId)
          .forNativeAd(NativeAdLoadedListener(continuation, adUnitId))
          .withAdListener(AdFailureListener(continuation))
          .withNativeAdOptions(NativeAdOptions.Builder().build())
          .build()

      // The HTTP timeout is 5000 ms; the caller stays suspended until one of the listeners resumes
      // it.
      adLoader.loadAd(AdRequest.Builder().setHttpTimeoutMillis(5000).build())
    }
  }

  class AdFailureListener(private val continuation: CancellableContinuation<NativeAd?>) :
    AdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
      CrashReporter.logMessage(
        "Can not load feed native ad : ${adError.code} -> ${adError.message}"
      )
      // Failures are logged with code and message, then become a null result instead of an
      // exception.
      continuation.resume(null, {})
    }
  }

  private class NativeAdLoadedListener(
    private val continuation: CancellableContinuation<NativeAd?>,
    private val adUnitId: String,
  ) : NativeAd.OnNativeAdLoadedListener {
    private class PaidEventForwarder(private val adUnitId: String) : OnPaidEventListener {
      override fun onPaidEvent(it: AdValue) {
        // The value arrives in micros and is divided by 1,000,000: 2,500,000 micros becomes 2.5,
        // tagged with currency, unit id and "feed".
        NativeAdsImpression(
          it.valueMicros.toDouble().div(1000000),
          it.currencyCode,
          adUnitId,
          "feed",
        )
      }
    }

    override fun onNativeAdLoaded(ad: NativeAd) {
      // The paid-event listener is attached before resuming, so it is already set when the caller
      // receives the ad.
      ad.setOnPaidEventListener(PaidEventForwarder(adUnitId))
      continuation.resume(ad, onCancellation = {})
    }
  }

  private companion object
}
