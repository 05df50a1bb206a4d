package config

/** The ad units of the feed (placeholders for the publisher's own units, like adconfig.AdUnitIds). */
object AdsConfig {
    private const val FEED_NATIVE_AD_UNIT_ID = "/0000000/quanevia/native_feed"

    /** The native ad unit the feed's ads are loaded from. */
    fun feedAdKey(): String = FEED_NATIVE_AD_UNIT_ID
}
