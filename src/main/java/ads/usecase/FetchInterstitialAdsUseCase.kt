/*
 * Use case with one operation, which suspends on fetchFeedItem and returns its result unchanged.
 */
package ads.usecase

import app.eltatra.domain.InterstitialAdsRepository
import app.debug.ConfigRepository

class FetchInterstitialAdsUseCase(private val configRepository: ConfigRepository,
                                  private val interstitialAdsRepository: InterstitialAdsRepository){
    suspend fun fetchInterstitialAds() = interstitialAdsRepository.fetchFeedItem()
}
