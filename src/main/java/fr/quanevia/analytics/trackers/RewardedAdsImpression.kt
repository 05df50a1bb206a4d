/*
 * Records a rewarded ad impression. The bid floor is sent under the key price, together with the
 * currency, the ad unit and the origin.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class RewardedAdsImpression(
    bidFloor: Double,
    currency: String,
    adUnit: String,
    from: String,
    adNetwork: String?
    ) : Tracker("rewarded ads impression", buildParams(bidFloor, currency, adUnit, from, adNetwork)) {
    companion object {
        private fun buildParams(
            bidFloor: Double,
            currency: String,
            adUnit: String,
            from: String,
            adNetwork: String?
        ): HashMap<String, Any> = hashMapOf<String, Any>(
            "price" to bidFloor,
            "currency" to currency,
            "adUnit" to adUnit,
            "from" to from
        ).apply {

            // The network name is optional, and a null value leaves the key out because the map
            // holds only non-null values.
            adNetwork?.let {
                put("ad network name", it)
            }
        }
    }
}
