package fr.quanevia.ads.presentation.rewarded

import adconfig.AdUnitIds
import android.app.Activity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback
import org.greenrobot.eventbus.EventBus as AppEventBus
import config.FeatureFlags
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.log
import app.common.toStatusCode
import paywall2.BillingClientUseCase
import app.session.UserSession

class RewardedManager(private val userSession: UserSession, private val billingClientUseCase: BillingClientUseCase) {
    private var rewardedAd: RewardedInterstitialAd? = null
    private var isLoading = false
    private var isPaused: Boolean = false

    private companion object {
        const val RETRY_LIMIT = 3
    }

    fun isPaused(): Boolean = isPaused

    fun setPaused(paused: Boolean) {
        isPaused = paused
    }

    private fun canShowAds(): Boolean {
        return FeatureFlags.isAdsEnabled() && !billingClientUseCase.hasPremiumAccess()
    }

    fun clearAd() {
        rewardedAd = null
    }

    suspend fun ensureLoaded(context: Activity) {
        // A load already in progress is not joined: the caller returns at once and relies on the
        // state events posted by the running load.
        if (isLoading) return

        // Failed is posted instead of loading when ads are disabled or the user has premium, so
        // listeners still get a final state.
        if (!canShowAds()) {
            AppEventBus.getDefault().post(RewardedAdState.Failed)
            return
        }

        // A cached ad is reused until clearAd is called, without a new request.
        rewardedAd?.let {
            AppEventBus.getDefault().post(RewardedAdState.Available(it))
            return
        }

        AppEventBus.getDefault().post(RewardedAdState.Loading)
        isLoading = true

        val ad = loadAdWithRetry(context)
        if (ad != null) {
            rewardedAd = ad
            AppEventBus.getDefault().post(RewardedAdState.Available(ad))
        } else {
            AppEventBus.getDefault().post(RewardedAdState.Failed)
        }

        // Reset only after the retries finish; if the coroutine is cancelled before this,
        // isLoading stays true and later calls return early.
        isLoading = false
    }

    private suspend fun loadAdWithRetry(context: Activity, attempt: Int = 0): RewardedInterstitialAd? {
        val ad = loadRewardedAd(context)
        return when {
            ad != null -> ad
            // attempt starts at 0, so with RETRY_LIMIT 3 there are at most four load attempts
            // before giving up with null.
            attempt < RETRY_LIMIT -> loadAdWithRetry(context, attempt + 1)
            else -> null
        }
    }

    private suspend fun loadRewardedAd(context: Activity): RewardedInterstitialAd? {
        return suspendCancellableCoroutine { cont ->
            if (userSession.user == null) {
                cont.resume(null) {}
            } else {
                val adRequest: AdManagerAdRequest = AdManagerAdRequest.Builder()
                    .addCustomTargeting(
                        "ms",
                        toStatusCode(userSession.maternityStatus)
                    )
                    .build()
                RewardedInterstitialAd.load(context, AdUnitIds.rewardedAdUnitId, adRequest, object : RewardedInterstitialAdLoadCallback() {
                    override fun onAdLoaded(ad: RewardedInterstitialAd) {
                        log("RewardedManager", "on rewarded load success")
                        cont.resume(ad) {}
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        log("RewardedManager", "on rewarded load failed : ${loadAdError.message}")
                        cont.resume(null) {}
                    }
                })
            }
        }
    }

    /**
     * Reports only whether an ad is cached; Loading is never returned here, even during a load.
     */
    fun getState(): RewardedAdState {
        return rewardedAd?.let {
            RewardedAdState.Available(it)
        } ?: RewardedAdState.Failed
    }
}
