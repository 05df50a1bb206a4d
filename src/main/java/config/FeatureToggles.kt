package config

import app.debug.RemoteConfigRepository

/** Switches of the feed read from the remote config. */
class FeatureToggles(private val remoteConfig: RemoteConfigRepository) {

    /** Video impressions go with the remote config's switch for the extra (validation) impression tracking. */
    fun isVideoImpressionEnabled(): Boolean = remoteConfig.getConfig().trackValidationImpressions
}
