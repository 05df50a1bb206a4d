package adconfig

/**
 * The app's ad unit ids. The remote config's "front_interstitial_ad_unit" (the variant) is tried
 * first; these are the default and fallback units, and the native units for the interstitial screen.
 * The values are placeholders for the publisher's own units.
 */
class AdUnitConfig(
    val defaultAdUnitId: String,
    val fallbackAdUnitId: String,
    val primaryAdUnitId: String,
    val secondaryAdUnitId: String,
) {
    companion object {
        val instance = AdUnitConfig(
            defaultAdUnitId = "/0000000/quanevia/interstitial_default",
            fallbackAdUnitId = "/0000000/quanevia/interstitial_fallback",
            primaryAdUnitId = "/0000000/quanevia/native_interstitial_primary",
            secondaryAdUnitId = "/0000000/quanevia/native_interstitial_secondary",
        )
        val defaults get() = instance
    }
}
