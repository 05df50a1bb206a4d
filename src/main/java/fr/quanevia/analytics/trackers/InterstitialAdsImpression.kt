/*
 * Records an interstitial ad impression with its price, currency, ad unit and source.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class InterstitialAdsImpression(
    price: Double,
    currency: String,
    adUnit: String,
    from: String,
    adNetworkName: String?
) : Tracker(
    "interstitial ads impression",
    hashMapOf<String, Any>(
        "price" to price,
        "currency" to currency,
        "adUnit" to adUnit,
        "from" to from
    ).apply {
        /**
         * The map holds only non-null values, so a missing network name omits the key.
         */
        adNetworkName?.let {
            put("ad network name", it)
        }
    }
)
