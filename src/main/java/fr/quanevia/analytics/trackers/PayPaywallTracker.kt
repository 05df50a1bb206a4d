/*
 * Tracks a paywall payment; purchase type, price and currency are required here, while a null
 * channel, product or package is left out of the event.
 */
package fr.quanevia.analytics.trackers

class PayPaywallTracker(
    channel: String? = null,
    purchaseContext: String,
    purchaseType: String,
    offeringId: String,
    productId: String? = null,
    packageId: String? = null,
    paywallVersion: String,
    price: Float,
    currency: String) : PaywallTrackers(
    "pay paywall",
    channel,
    purchaseContext,
    purchaseType,
    offeringId,
    productId,
    packageId,
    paywallVersion,
    price,
    currency)
