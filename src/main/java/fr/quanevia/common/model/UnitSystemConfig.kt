/*
 * Gson reads and writes the two values as "imperial" and "metric". detectDefault returns IMPERIAL
 * for the country codes US, MM and GB and METRIC for any other value.
 */
package fr.quanevia.common.model

import com.google.gson.annotations.SerializedName
import config.FeatureFlags

enum class UnitSystemConfig {
    @SerializedName("imperial")
    IMPERIAL,
    @SerializedName("metric")
    METRIC;

    companion object {
        fun detectDefault(): UnitSystemConfig {
            return when (FeatureFlags.countryCode) {
                "US", "MM", "GB" -> IMPERIAL
                else -> METRIC
            }
        }
    }
}
