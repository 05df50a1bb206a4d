/*
 * Serves as the base for paywall events. The constructor passes its arguments to initParameters,
 * which builds the property map handed to Tracker. Required values are always stored, and each
 * nullable value is added only when present, so subclasses pass null for what they lack.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

open class PaywallTrackers(
    eventName: String,
    channel: String?,
    purchaseContext: String,
    purchaseType: String? = null,
    offeringId: String,
    productId: String? = null,
    packageId: String? = null,
    paywallVersion: String,
    price: Float? = null,
    priceCurrencyCode: String? = null) : Tracker(eventName, initParameters(channel, purchaseContext, purchaseType, offeringId, productId, packageId, paywallVersion, price, priceCurrencyCode)) {
    companion object {
        /**
         * Builds a new map on each call, and the channel goes under "from" exactly as given,
         * without the ChannelAmplitude mapping used by the post and topic trackers.
         */
        fun initParameters(
            channel: String?,
            purchaseContext: String,
            purchaseType: String?,
            offeringId: String,
            packageId: String?,
            productId: String?,
            paywallVersion: String,
            price: Float?,
            priceCurrencyCode: String?) : HashMap<String, Any> {
            val parameters = HashMap<String, Any>().apply {
                put("paywall version", paywallVersion)
                // The map holds only non-null values, so optional fields are dropped rather than
                // stored as null; a paywall loaded event, for example, has no price or currency
                // code keys.
                price?.let{put("price", price)}
                priceCurrencyCode?.let {put("currency code", priceCurrencyCode)}
                packageId?.let {put("pack id", packageId)}
                productId?.let {put("product id", productId)}
                put("offering id", offeringId)
                purchaseType?.let {put("purchase type", purchaseType)}
                put("purchase context", purchaseContext)
                channel?.let {put("from", channel)}
            }
            return parameters
        }
    }
}
