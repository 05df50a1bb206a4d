/*
 * Builds the "banner ads impression" event with the price as a Double, its currency and the ad
 * unit.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class BannerAdsImpression(
    price: Double,
    currency: String,
    adUnit: String
) : Tracker(
    "banner ads impression",
    hashMapOf(
        "price" to price,
        "currency" to currency,
        "adUnit" to adUnit
    )
)
