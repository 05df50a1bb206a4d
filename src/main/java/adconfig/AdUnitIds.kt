package adconfig

/** Rewarded ad unit (placeholder for the publisher's own unit). */
object AdUnitIds {
    const val rewardedAdUnitId = "/0000000/quanevia/rewarded_interstitial"
}
