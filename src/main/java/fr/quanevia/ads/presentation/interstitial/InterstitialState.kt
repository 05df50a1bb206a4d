/*
 * Represents whether an interstitial ad is needed, loading, unavailable or ready, and for the
 * ready state shows the cached ad. An ad loaded through the Ad Manager SDK is shown directly,
 * while feed-item and native ads are shown by launching an activity for result. The manager's
 * showing flag is set before display and cleared when the SDK ad is dismissed or the launched
 * activity returns. At that point the last-seen date is saved, the rewarded action counter is
 * reset and onEnd runs. Paid events from SDK ads are turned into impression tracking records.
 */
package fr.quanevia.ads.presentation.interstitial

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import app.extensions.asyncRemoteCall
import app.eltatra.CachedInterstitialAd
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import fr.quanevia.analytics.trackers.InterstitialAdsImpression
import fr.quanevia.common.domain.model.FeedItem
import fr.quanevia.common.domain.usecase.RemoteConfigUseCase
import fr.quanevia.interstitial.InterstitialActivity
import fr.quanevia.interstitial.NativeInterstitialQuaneViaActivity
import fr.quanevia.utils.AppPreferences
import kotlinx.coroutines.Dispatchers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

sealed class InterstitialState {

    data object InterstitialNotNeeded : InterstitialState()

    data object InterstitialIsLoading : InterstitialState()

    data object InterstitialNotAvailable : InterstitialState()

    data class InterstitialAvailable(
        private val interstitialAd: CachedInterstitialAd
    ): InterstitialState() {

        /**
         * Each show call creates a new holder, so the manager is looked up from Koin on every
         * display, not cached here.
         */
        private class ManagerKoinHolder : KoinComponent {
            private val managerLazy = inject<InterstitialAdManager>()
            fun resolve() = managerLazy.value

        }

        private class UseCaseKoinHolder : KoinComponent {
            private val useCaseLazy = inject<RemoteConfigUseCase>()
            fun resolve() = useCaseLazy.value
        }

        fun show(
            activity: AppCompatActivity,
            onEnd: () -> Unit
        ) {

            val manager = ManagerKoinHolder().resolve()
            val remoteConfigUseCase = UseCaseKoinHolder().resolve()
            // The launcher is used only by the feed-item and native branches. Its callback runs
            // the same end-of-display steps as an SDK dismissal.
            val launcher = activity.activityResultRegistry.register(
                "Interstitial.StartActivityForResult",
                ActivityResultContracts.StartActivityForResult(),
            ) { result -> onActivityResult(manager, onEnd, result) }

            // This is set before branching, so every ad type starts in the showing state. It is
            // cleared in onAdDismissedFullScreenContent or onActivityResult.
            manager.setShowing(true)

            when (interstitialAd) {
                is CachedInterstitialAd.Loaded -> {

                    interstitialAd.ad.apply {
                        // Inside apply, this is the AdManagerInterstitialAd, which trackPaidEvent
                        // reads response info from.
                        setOnPaidEventListener { adValue ->
                            trackPaidEvent(
                                remoteConfigUseCase = remoteConfigUseCase,
                                thisApply = this,
                                adValue = adValue
                            )
                        }
                        fullScreenContentCallback = object : FullScreenContentCallback() {
                            override fun onAdDismissedFullScreenContent() {
                                manager.setShowing(false)
                                AppPreferences.apply {
                                    saveLastInterstitialAdsSeenDate()
                                    rewardedActionCounter = 0
                                }
                                onEnd()
                            }

                            override fun onAdShowedFullScreenContent() {
                                // Prepare the next interstitial while this one is on screen
                                asyncRemoteCall(Dispatchers.IO) {
                                    // The manager is reset before load, so the new request starts
                                    // from an empty cache. The fallback to a default alternative
                                    // ad is allowed here.
                                    manager.apply {
                                        reset()
                                        load(activity = activity, canBeDefaultAlternative = true)
                                    }
                                }
                            }
                        }
                        show(activity)
                    }
                }
                is CachedInterstitialAd.FeedItemAd -> {
                    // The cast assumes the cached item is a FeedItem.Item. Any other FeedItem
                    // subtype throws ClassCastException here, before anything is launched.
                    InterstitialActivity.launch(
                        context = activity,
                        interstitialItem = interstitialAd.item as FeedItem.Item,
                        launcher = launcher
                    )
                }
                is CachedInterstitialAd.NativeDefault -> {
                    NativeInterstitialQuaneViaActivity.start(
                        context = activity,
                        ad = interstitialAd.nativeAd,
                        launcher = launcher
                    )
                }
                is CachedInterstitialAd.NativeDelayed -> {
                    // Unlike NativeDefault, this passes a close-icon delay of 10000L.
                    NativeInterstitialQuaneViaActivity.start(
                        context = activity,
                        ad = interstitialAd.nativeAd,
                        launcher = launcher,
                        closeIconShowingDelay = 10000L
                    )
                }
            }
        }

        companion object {

            /**
             * The result is ignored, so any result code, including a cancelled activity, ends the
             * display the same way.
             */
            @Suppress("UNUSED_PARAMETER")
            private fun onActivityResult(
                manager: InterstitialAdManager,
                onEnd: () -> Unit,
                result: ActivityResult
            ) {
                manager.setShowing(false)
                AppPreferences.apply {
                    saveLastInterstitialAdsSeenDate()
                    rewardedActionCounter = 0
                }
                onEnd()
            }

            private fun trackPaidEvent(
                remoteConfigUseCase: RemoteConfigUseCase,
                thisApply: AdManagerInterstitialAd,
                adValue: AdValue
            ) {
                // Converting the divisor to Double makes this floating-point division. For
                // example, valueMicros 1_500_000 gives 1.5.
                val value = (adValue.valueMicros) / (1000 * 1000).toDouble()
                val currency = adValue.currencyCode
                val variant: String = remoteConfigUseCase.getVariant()
                // If no adapter response info is present, both safe calls give null and string
                // concatenation produces "null#null".
                val adSource =
                    thisApply.responseInfo.loadedAdapterResponseInfo?.adapterClassName + "#" +
                            thisApply.responseInfo.loadedAdapterResponseInfo?.adSourceName
                // The impression is always labelled foreground and carries the remote-config
                // variant alongside value, currency and ad source.
                InterstitialAdsImpression(
                    value,
                    currency,
                    variant,
                    "foreground",
                    adSource
                )
            }
        }
    }
}
