package app.eltatra

import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import fr.quanevia.common.domain.model.FeedItem

/**
 * An interstitial ready to be shown: an Ad Manager ad, one of the app's own feed items, or a native
 * ad shown by the app's native interstitial screen (at once, or with a delayed close button).
 */
sealed class CachedInterstitialAd {
    data class Loaded(val ad: AdManagerInterstitialAd) : CachedInterstitialAd()
    data class FeedItemAd(val item: FeedItem) : CachedInterstitialAd()
    open class NativeDefault(val nativeAd: NativeAd) : CachedInterstitialAd()
    open class NativeDelayed(val nativeAd: NativeAd) : CachedInterstitialAd()

    /** The native ad of the primary unit, shown as the default native interstitial. */
    class Primary(nativeAd: NativeAd) : NativeDefault(nativeAd)

    /** The native ad of the secondary unit, shown with the delayed close. */
    class Secondary(nativeAd: NativeAd) : NativeDelayed(nativeAd)
}
