/*
 * Tracks a paywall being loaded; every purchase-specific argument is passed as null, so the event
 * carries only channel, context, offering and version.
 */
package fr.quanevia.analytics.trackers

class PaywallLoadedTracker(
    channel: String? = null,
    purchaseContext: String,
    offeringId: String,
    paywallVersion: String) : PaywallTrackers("paywall loaded", channel, purchaseContext, null, offeringId, null, null, paywallVersion, null, null)
