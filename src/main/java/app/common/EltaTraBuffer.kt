/*
 * Fetches one native ad through the use case, keyed by the configured feed key unless a caller
 * passes another.
 */
package app.common

import ads.usecase.FetchEltaTraUseCase
import config.AdsConfig
import com.google.android.gms.ads.nativead.NativeAd as FeedAdData
import java.util.LinkedList
import java.util.Queue

class EltaTraBuffer(private val eltaTraUseCase: FetchEltaTraUseCase) {

    companion object

    private val pendingRequests: Queue<FeedAdRequest> = LinkedList()
    private val readyAds: Queue<FeedAdData> = LinkedList()

    suspend fun loadAd(key: String = AdsConfig.feedAdKey()): FeedAdData? {
        // A null from the use case is returned as is.
        val ad = eltaTraUseCase.fetchEltaTra(key)
        return ad
    }
}
