/*
 * Use case that forwards an ad key to loadNativeAd and returns the result.
 */
package ads.usecase

import app.eltatra.domain.EltaTraRepository

class FetchEltaTraUseCase(private val eltaTraRepository: EltaTraRepository){
    suspend fun fetchEltaTra(adsKey: String) = eltaTraRepository.loadNativeAd(adsKey)
}
