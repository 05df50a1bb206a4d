/*
 * Models a rewarded interstitial ad as Loading, Failed or Available, and only Available holds a
 * loaded ad and can show it. Showing attaches a paid-event listener that builds a revenue
 * impression and a full-screen callback that pauses the RewardedManager while the ad is on screen,
 * then clears and reloads it. It also passes a reward callback that records the view before the
 * caller's own handler runs.
 */
package fr.quanevia.ads.presentation.rewarded

import android.app.Activity
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd
import app.extensions.asyncRemoteCall
import fr.quanevia.analytics.trackers.RewardedAdsImpression
import fr.quanevia.utils.AppPreferences
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import kotlinx.coroutines.Dispatchers
import adconfig.AdUnitIds

sealed class RewardedAdState {
    object Loading : RewardedAdState()
    object Failed : RewardedAdState()
    data class Available(val rewardedAd: RewardedInterstitialAd) : RewardedAdState() {

        private companion object

        fun showAd(
            activity: Activity,
            from: String,
            onAdDismiss: () -> Unit,
            onRewarded: () -> Unit,
        ) {
            // Resolved eagerly from Koin before the ad callbacks are wired.
            val manager = object : KoinComponent {
                val manager: RewardedManager by inject()
            }.manager
            rewardedAd.setOnPaidEventListener {
                val loadedAdapter = rewardedAd.responseInfo.loadedAdapterResponseInfo
                // Revenue is converted from micros, so 2,500 micros become 0.0025. If no adapter
                // info is loaded, the string template yields "null#null".
                RewardedAdsImpression(
                    it.valueMicros.toDouble() / 1_000_000,
                    it.currencyCode,
                    AdUnitIds.rewardedAdUnitId,
                    from,
                    "${loadedAdapter?.adapterClassName}#${loadedAdapter?.adSourceName}",
                )
            }
            rewardedAd.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Unpauses the manager before the caller's dismiss handler runs, so that
                    // handler sees an unpaused manager.
                    manager.setPaused(false)
                    super.onAdDismissedFullScreenContent()
                    onAdDismiss()
                }

                override fun onAdShowedFullScreenContent() {
                    super.onAdShowedFullScreenContent()
                    manager.setPaused(true)
                    // clearAd runs before ensureLoaded so the ad just shown is dropped and a fresh
                    // one is requested while this one is still on screen.
                    asyncRemoteCall(Dispatchers.Main) {
                        val manager = object : KoinComponent {
                            val manager: RewardedManager by inject()
                        }.manager
                        manager.clearAd()
                        manager.ensureLoaded(activity)
                        manager
                    }
                }
            }
            // The reward lambda saves the last-seen date and zeroes the action counter before it
            // calls onRewarded.
            rewardedAd.show(activity) {
                AppPreferences.saveLastRewardedAdsSeenDate()
                AppPreferences.rewardedActionCounter = 0
                onRewarded()
            }
        }
    }
}
