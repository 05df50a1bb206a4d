package app.eltatra.domain

import com.google.android.gms.ads.nativead.NativeAd

/** Native ads shown in the feed, by ad unit. */
interface EltaTraRepository {
    suspend fun loadNativeAd(adUnitId: String): NativeAd?
}
