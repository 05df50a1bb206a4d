/*
 * Loads Google Ad Manager interstitials for the signed-in user and returns them as
 * CachedInterstitialAd.Loaded, or null when no ad is loaded. The three retry methods pass an ad
 * unit id to the private loadAd, which wraps the SDK callback in suspendCancellableCoroutine. They
 * differ only in where the id comes from: the config default, the remote variant or the config
 * fallback. loadDtbAd builds the same targeted request but starts from an Amazon bid response.
 * Every request is tagged with the maternity status from the shared UserSession, and for mothers
 * with each child's age bucket.
 */
package ads

import adconfig.AdUnitConfig
import android.app.Activity
import app.common.findChildAgeInDays
import app.common.toAgeBucket
import app.common.toStatusCode
import app.eltatra.CachedInterstitialAd
import app.session.UserSession
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdUtil
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import crashreporting.CrashReporter
import fr.quanevia.common.data.model.MaternityStatus
import fr.quanevia.common.domain.usecase.RemoteConfigUseCase
import kotlinx.coroutines.suspendCancellableCoroutine

class InterstitialAdLoader(
    private val userSession: UserSession,
    private val remoteConfigUseCase: RemoteConfigUseCase,
) {
    /**
     * Recurses with counter+1 while the load yields null and stops once counter reaches 3. A call
     * with the default 0 therefore makes at most four attempts (counters 0, 1, 2 and 3) and
     * returns null only after the fourth fails.
     */
    suspend fun loadAdWithRetry(
        activity: Activity,
        counter: Int = 0
    ): CachedInterstitialAd.Loaded? {
        val result = loadAd(activity, AdUnitConfig.instance.defaultAdUnitId)
        return if (result == null && counter < 3)
            loadAdWithRetry(activity, counter+1)
        else result
    }

    /**
     * Same four-attempt rule as loadAdWithRetry. getVariant() is read again on every attempt, so a
     * changed remote value is used on the next try.
     */
    suspend fun loadRemoteAdWithRetry(
        activity: Activity,
        counter: Int = 0
    ): CachedInterstitialAd.Loaded? {
        val result = loadAd(activity, remoteConfigUseCase.getVariant())
        return if (result == null && counter < 3)
            loadRemoteAdWithRetry(activity, counter+1)
        else result
    }

    /**
     * Same four-attempt cap, against the fallback unit from AdUnitConfig.
     */
    suspend fun loadFallbackAdWithRetry(
        activity: Activity,
        counter: Int = 0
    ): CachedInterstitialAd.Loaded? {
        val result = loadAd(activity, AdUnitConfig.instance.fallbackAdUnitId)
        return if (result == null && counter < 3)
            loadFallbackAdWithRetry(activity, counter+1)
        else result
    }

    /**
     * Loads once with no retry. It uses remoteConfigUseCase.getVariant() as the ad unit, the same one
     * as loadRemoteAdWithRetry.
     */
    suspend fun loadDtbAd(
        activity: Activity,
        response: DTBAdResponse
    ) : CachedInterstitialAd.Loaded? {
        return suspendCancellableCoroutine { continuation ->
            if ( userSession.user != null) {
                // The builder is seeded from the Amazon response instead of a fresh
                // AdManagerAdRequest.Builder, so the bid's targeting goes with the request before
                // the user targeting below is added.
                val adRequestBuilder = DTBAdUtil.createAdManagerAdRequestBuilder(response)

                adRequestBuilder.setHttpTimeoutMillis(remoteConfigUseCase.getAdsConfig().interstitialTimeoutSeconds * 10_000) // 10x the timeout used in loadAd

                adRequestBuilder.addCustomTargeting("ms", toStatusCode(userSession.maternityStatus))

                // Age targeting is added only for MOTHER. A null relatives holder or list skips
                // it, and each child adds its own "age" value.
                if (userSession.maternityStatus == MaternityStatus.MOTHER)
                    userSession.relatives?.relatives
                        ?.filter { it.isChild() }
                        ?.forEach {
                            adRequestBuilder.addCustomTargeting("age", toAgeBucket(findChildAgeInDays(it)))
                        }

                val adRequest = adRequestBuilder
                    .build()

                AdManagerInterstitialAd.load(
                    activity,
                    remoteConfigUseCase.getVariant(),
                    adRequest,
                    object : AdManagerInterstitialAdLoadCallback() {
                        override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                            // The empty trailing lambda is the cancellation handler, so a result
                            // that arrives after the coroutine is cancelled is dropped with no
                            // cleanup.
                            continuation.resume(
                                CachedInterstitialAd.Loaded(interstitialAd)
                            ) {}
                        }
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            CrashReporter.logMessage("Can not load interstitial ad : ${adError.code} -> ${adError.message}")

                            continuation.resume(
                                null
                            ) {}
                        }
                    }
                )
            }
            else
                continuation.resume(null) {}
        }
    }


    private suspend fun loadAd(
        activity: Activity,
        adUnitId: String
    ): CachedInterstitialAd.Loaded? {
        // Without a user, no request is sent and null is returned at once, so the retry wrappers
        // spend all their attempts the same way.
        return suspendCancellableCoroutine { continuation ->
            if ( userSession.user != null) {
                // The config value is in seconds, so 5 becomes 5 * 1000 = 5000 ms here.
                val adRequestBuilder: AdManagerAdRequest.Builder = AdManagerAdRequest.Builder()
                    .setHttpTimeoutMillis(remoteConfigUseCase.getAdsConfig().interstitialTimeoutSeconds * 1000)
                    .addCustomTargeting(
                        "ms",
                        toStatusCode(userSession.maternityStatus)
                    )

                if (userSession.maternityStatus == MaternityStatus.MOTHER)
                    userSession.relatives?.relatives
                        ?.filter { it.isChild() }
                        ?.forEach {
                            adRequestBuilder.addCustomTargeting("age", toAgeBucket(findChildAgeInDays(it)))
                        }

                val adRequest = adRequestBuilder
                    .build()

                AdManagerInterstitialAd.load(
                    activity,
                    adUnitId,
                    adRequest,
                    object : AdManagerInterstitialAdLoadCallback() {
                        override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                            continuation.resume(
                                CachedInterstitialAd.Loaded(interstitialAd)
                            ) {}
                        }
                        override fun onAdFailedToLoad(adError: LoadAdError) {
                            // Failures are only logged. The null result is what tells a retry
                            // wrapper to try again.
                            CrashReporter.logMessage("Can not load interstitial ad : ${adError.code} -> ${adError.message}")

                            continuation.resume(
                                    null
                            ) {}
                        }
                    }
                )
            }
            else
                continuation.resume(null) {}
        }
    }

    companion object
}
