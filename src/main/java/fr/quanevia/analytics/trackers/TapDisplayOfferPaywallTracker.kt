/*
 * Builds the "paywall - tap display offer" event, passing features, purchase context, offering id
 * and paywall version to PaywallTrackers with null for the other positional arguments.
 */
package fr.quanevia.analytics.trackers

class TapDisplayOfferPaywallTracker(
    features: String? = null,
    purchaseContext: String,
    offeringId: String,
    paywallVersion: String,
) : PaywallTrackers("paywall - tap display offer", features, purchaseContext, null, offeringId, null, null, paywallVersion, null, null)
