/*
 * Reports the "present paywall" event through PaywallTrackers and passes null for the arguments it
 * does not supply.
 */
package fr.quanevia.analytics.trackers

class PresentPaywallTracker(
    from: String? = null,
    purchaseContext: String,
    offeringId: String,
    paywallVersion: String
): PaywallTrackers("present paywall", from, purchaseContext, null, offeringId, null, null, paywallVersion)
