package app.eltatra.domain

import app.eltatra.CachedInterstitialAd

/** The app's own interstitial: a feed item served by the backend. */
interface InterstitialAdsRepository {
    suspend fun fetchFeedItem(): CachedInterstitialAd.FeedItemAd?
}
