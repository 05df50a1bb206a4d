package fr.quanevia.ads.presentation.interstitial

import ads.InterstitialAdLoader
import ads.NativeAdLoader
import ads.usecase.FetchInterstitialAdsUseCase
import android.app.Activity
import android.app.Application
import android.content.Context
import app.eltatra.CachedInterstitialAd
import app.debug.RemoteConfigRepository
import fr.quanevia.utils.AppPreferences
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import paywall2.BillingClientUseCase

/**
 * Keeps at most one interstitial ready and decides when the app shows it: on the main screen, when
 * the user is not premium, when ads are enabled, and when the remote config's delay has passed
 * since the last interstitial was seen. The ad goes through InterstitialLoaderActivity, which
 * waits on [states] while the ad loads.
 */
class InterstitialAdManager(
    private val interstitialAdLoader: InterstitialAdLoader,
    private val nativeAdLoader: NativeAdLoader,
    private val fetchInterstitialAdsUseCase: FetchInterstitialAdsUseCase,
    private val billingClientUseCase: BillingClientUseCase,
    private val remoteConfigRepository: RemoteConfigRepository,
) {
    private val state = MutableStateFlow<InterstitialState>(InterstitialState.InterstitialNotNeeded)
    private var cachedAd: CachedInterstitialAd? = null
    private var isShowing = false
    private var isOnMainScreen = false
    private var initialized = false
    private var onAdShown: () -> Unit = {}

    fun states(): StateFlow<InterstitialState> = state

    fun currentState(): InterstitialState = state.value

    fun setShowing(showing: Boolean) {
        isShowing = showing
    }

    fun setOnMainScreen(onMainScreen: Boolean) {
        isOnMainScreen = onMainScreen
    }

    /** Drops the cached ad: a shown ad can't be shown twice. */
    fun reset() {
        cachedAd = null
        state.value = InterstitialState.InterstitialNotNeeded
    }

    /**
     * Premium users never get an interstitial, nor anyone while the remote config's
     * "front_enable_gam_interstitial_ads" is off.
     */
    fun canShowAds(): Boolean =
        !billingClientUseCase.hasPremiumAccess() && remoteConfigRepository.getConfig().enableGamInterstitialAds

    /** True once the configured delay (minutes) has passed since the last interstitial was seen. */
    fun isDelayElapsed(now: Long = System.currentTimeMillis()): Boolean {
        val delayMillis = remoteConfigRepository.getAdsConfig().delayBetweenInterstitialMinutes * 60_000L
        return now - AppPreferences.lastInterstitialAdsSeenDate >= delayMillis
    }

    suspend fun loadAd(activity: Activity) = load(activity)

    /**
     * Loads an interstitial unless one is ready: the remote config's unit, then the fallback unit,
     * then (when [canBeDefaultAlternative]) the native units and the app's own feed item.
     */
    suspend fun load(activity: Activity, canBeDefaultAlternative: Boolean = false) {
        if (!canShowAds()) {
            state.value = InterstitialState.InterstitialNotNeeded
            return
        }
        cachedAd?.let {
            state.value = InterstitialState.InterstitialAvailable(it)
            return
        }
        state.value = InterstitialState.InterstitialIsLoading
        val ad: CachedInterstitialAd? = interstitialAdLoader.loadRemoteAdWithRetry(activity)
            ?: interstitialAdLoader.loadFallbackAdWithRetry(activity)
            ?: if (canBeDefaultAlternative) {
                nativeAdLoader.loadPrimaryAd(activity, PLACEMENT)
                    ?: nativeAdLoader.loadSecondaryAd(activity, PLACEMENT)
                    ?: fetchInterstitialAdsUseCase.fetchInterstitialAds()
            } else null
        cachedAd = ad
        state.value = ad?.let { InterstitialState.InterstitialAvailable(it) }
            ?: InterstitialState.InterstitialNotAvailable
    }

    /**
     * Called when the main screen is first created. A launch that carries data (a push or a deep
     * link) shows an interstitial at once only when the remote config allows ads from push.
     */
    fun initialize(
        application: Application,
        isOnMainScreen: Boolean,
        showOnColdStart: Boolean,
        onAdShown: () -> Unit,
    ) {
        this.isOnMainScreen = isOnMainScreen
        this.onAdShown = onAdShown
        initialized = true
        if (showOnColdStart && remoteConfigRepository.getAdsConfig().displayAdsFromPush) {
            show(application)
        }
    }

    /**
     * The app came to the foreground: shows the interstitial when the rules allow it.
     * Returns whether the loader screen was started.
     */
    fun show(context: Context): Boolean {
        if (!initialized || !isOnMainScreen || isShowing || !canShowAds() || !isDelayElapsed()) {
            return false
        }
        InterstitialLoaderActivity.start(context, fromMainActivity = true) { onAdShown() }
        return true
    }

    /** The loader screen is up: loads an ad (any kind) if none is ready or loading. */
    suspend fun showInterstitial(activity: Activity) {
        if (state.value is InterstitialState.InterstitialAvailable || state.value is InterstitialState.InterstitialIsLoading) {
            return
        }
        load(activity, canBeDefaultAlternative = true)
    }

    private companion object {
        const val PLACEMENT = "interstitial"
    }
}
