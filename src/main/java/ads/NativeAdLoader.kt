/*
 * Loads one Google native ad for a primary or secondary ad unit and turns the callback-based
 * AdLoader into a suspend call. Both public loaders pass their unit id to loadNativeAd. It builds
 * a request with a timeout from remote config and targeting from the user session, then suspends
 * until one of two listeners resumes the continuation: the loaded listener with the ad, or the
 * failure listener with null. A loaded ad gets a paid-event listener that reports each revenue
 * event with its unit id and placement. The public loaders wrap a non-null ad in the matching
 * CachedInterstitialAd case.
 */
package ads

import adconfig.AdUnitConfig
import android.app.Activity
import app.common.findChildAgeInDays
import app.common.toAgeBucket
import app.common.toStatusCode
import app.eltatra.CachedInterstitialAd
import app.session.UserSession
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import fr.quanevia.analytics.trackers.InterstitialAdsImpression
import fr.quanevia.common.data.model.MaternityStatus
import fr.quanevia.common.domain.usecase.RemoteConfigUseCase
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

class NativeAdLoader(
    private val userSession: UserSession,
    private val remoteConfigUseCase: RemoteConfigUseCase,
) {

    /**
     * A load failure resolves to null rather than an exception, so callers only need a null check
     * on the result.
     */
    private suspend fun loadNativeAd(activity: Activity, adUnitId: String, placement: String): NativeAd? = suspendCancellableCoroutine { cont ->
        val options = NativeAdOptions.Builder()
            .setMediaAspectRatio(NativeAdOptions.MEDIA_ASPECT_RATIO_PORTRAIT)
            .build()
        val adLoader =
            AdLoader.Builder(activity, adUnitId)
            .forNativeAd(NativeAdLoadedListener(cont, adUnitId, placement))
            .withAdListener(AdFailureListener(cont))
            .withNativeAdOptions(options).build()

        val builder = AdManagerAdRequest.Builder()
            .setHttpTimeoutMillis(remoteConfigUseCase.getAdsConfig().interstitialTimeoutSeconds * 1000)
            .addCustomTargeting("ms", toStatusCode(userSession.maternityStatus))
        // Age targeting is added only for mothers. Each child relative adds its own age entry, so
        // two children give two age values, and a null relatives list adds none.
        if (userSession.maternityStatus == MaternityStatus.MOTHER) {
            userSession.relatives?.relatives?.filter {
                it.isChild()
            }?.forEach {
                builder.addCustomTargeting("age", toAgeBucket(findChildAgeInDays(it)))
            }
        }
        adLoader.loadAd(builder.build())
    }

    suspend fun loadPrimaryAd(activity: Activity, placement: String): CachedInterstitialAd.Primary? {
        // A null result from loadNativeAd skips the wrapping and returns null.
        return loadNativeAd(activity, AdUnitConfig.defaults.primaryAdUnitId, placement)?.let {
            CachedInterstitialAd.Primary(it)
        }
    }

    suspend fun loadSecondaryAd(activity: Activity, placement: String): CachedInterstitialAd.Secondary? {
        return loadNativeAd(activity, AdUnitConfig.defaults.secondaryAdUnitId, placement)?.let {
            CachedInterstitialAd.Secondary(it)
        }
    }

    private class NativeAdLoadedListener(
        private val cont: CancellableContinuation<NativeAd?>,
        private val adUnitId: String,
        private val placement: String,
    ): NativeAd.OnNativeAdLoadedListener {
        override fun onNativeAdLoaded(ad: NativeAd) {
            // The paid listener is attached before resuming, so it is already in place when the
            // caller receives the ad.
            ad.setOnPaidEventListener(PaidEventListener(adUnitId, placement, ad))
            cont.resume(ad, IgnoreLoadedErrorHandler)
        }

        private object IgnoreLoadedErrorHandler : (Throwable) -> Unit {
            override fun invoke(it: Throwable) {
            }
        }
    }

    private class AdFailureListener(
        private val cont: CancellableContinuation<NativeAd?>,
    ): AdListener() {
        override fun onAdFailedToLoad(adError: LoadAdError) {
            // Failure is reported only as a null result, and the error details are dropped.
            cont.resume(null, IgnoreFailureErrorHandler)
        }

        private object IgnoreFailureErrorHandler : (Throwable) -> Unit {
            override fun invoke(it: Throwable) {
            }
        }
    }

    private class PaidEventListener(
        private val adUnitId: String,
        private val placement: String,
        private val ad: NativeAd,
    ): OnPaidEventListener {
        override fun onPaidEvent(it: AdValue) {
            // valueMicros holds millionths of the currency unit, so 1500000 becomes 1.5.
            val value = it.valueMicros/ 1000000.0
            val currencyCode = it.currencyCode
            // Joins the adapter class name and the source name with a hash. If either part is
            // null, Kotlin string concatenation writes it as the text null.
            val adapterName = ad.responseInfo?.loadedAdapterResponseInfo?.adapterClassName + "#" + ad.responseInfo?.loadedAdapterResponseInfo?.adSourceName
            InterstitialAdsImpression(
                value,
                currencyCode,
                adUnitId,
                placement,
                adapterName,
            )
        }
    }

    companion object


}
