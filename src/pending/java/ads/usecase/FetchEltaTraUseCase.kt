package ads.usecase

import ads.data.FeedAdsRepository

/**
 * Thin pass-through: the adsKey reaches the repository unchanged.
 */
class FetchEltaTraUseCase(private val eltaTraRepository: FeedAdsRepository){
    suspend fun fetchEltaTra(adsKey: String) = eltaTraRepository.fetchEltaTra(adsKey)
}
