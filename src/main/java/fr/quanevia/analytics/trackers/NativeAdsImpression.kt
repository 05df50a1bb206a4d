/*
 * Reports a native ad impression with price, currency, ad unit and source, all always present.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class NativeAdsImpression(price: Double, currency: String, adUnit: String, from: String) : Tracker(
    "native ads impression",
    hashMapOf(
        "price" to price,
        "currency" to currency,
        "adUnit" to adUnit,
        "from" to from
    )
)
