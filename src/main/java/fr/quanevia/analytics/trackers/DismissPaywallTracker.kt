/*
 * Sends the "dismiss paywall" event through PaywallTrackers; the slots this event leaves empty are
 * passed by position as null, so argument order matters.
 */
package fr.quanevia.analytics.trackers

class DismissPaywallTracker(
    from: String? = null,
    purchaseContext: String,
    offeringId: String,
    paywallVersion: String,
    purchaseTypeChosenOD: String?
) :
    PaywallTrackers(
        "dismiss paywall",
        from,
        purchaseContext,
        null,
        offeringId,
        null,
        null,
        paywallVersion,
        null,
        purchaseTypeChosenOD
    )
