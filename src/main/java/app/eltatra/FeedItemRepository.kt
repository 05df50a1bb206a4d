/*
 * Fetches at most one item for the current environment, converts it to an entity and wraps it as a
 * feed item ad. Any exception along the way is recorded and yields null instead of being thrown.
 */
package app.eltatra

import fr.quanevia.common.data.model.response.ItemListResponse
import fr.quanevia.common.data.model.response.ItemResponse
import app.debug.ConfigRepository
import crashreporting.CrashReporter
import api.AuthApi
import app.eltatra.domain.InterstitialAdsRepository

class FeedItemRepository(
  private val adsService: AuthApi,
  private val configRepository: ConfigRepository,
) : InterstitialAdsRepository {
  override suspend fun fetchFeedItem(): CachedInterstitialAd.FeedItemAd? {
    return runCatching {
        // The environment the app runs in: production when the profile says so (as NetworkModule reads it).
        val env = if (configRepository.loadProfile() == true) "production" else "preproduction"
        // Requests a single item (both numeric arguments are 1); the casts throw on an unexpected
        // response type and land in getOrElse.
        val response = adsService.fetchItems(1, 1, env)
        (response as ItemListResponse).items
          .firstOrNull()
          ?.let { (it as ItemResponse).toEntity() }
      }
      .getOrElse {
        // An empty item list gives null without recording anything; only thrown errors reach here.
        CrashReporter.recordException(it)
        null
      }
      ?.let { CachedInterstitialAd.FeedItemAd(it) }
  }
}
