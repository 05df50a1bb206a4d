/*
 * Locale keys for remote config value maps. Gson accepts upper- or lower-case country codes here
 * and "default" for the fallback entry. fromUserCountry maps FeatureFlags.countryCode onto one of
 * these constants.
 */
package fr.quanevia.common.model

import com.google.gson.annotations.SerializedName
import config.FeatureFlags

enum class RemoteConfigLocale {
    @SerializedName(value = "default") DEFAULT,
    @SerializedName(value = "US", alternate = ["us"]) US,
    @SerializedName(value = "FR", alternate = ["fr"]) FR,
    @SerializedName(value = "GB", alternate = ["gb"]) GB,
    @SerializedName(value = "DE", alternate = ["de"]) DE,
    @SerializedName(value = "ES", alternate = ["es"]) ES,
    @SerializedName(value = "PT", alternate = ["pt"]) PT,
    @SerializedName(value = "IN", alternate = ["in"]) IN;

    companion object {
        fun fromUserCountry(): RemoteConfigLocale {
            // The match is exact and case-sensitive, so "fr", or a country that is not listed such
            // as "IT", gives DEFAULT.
            return when (FeatureFlags.countryCode) {
                "US" -> US
                "FR" -> FR
                "GB" -> GB
                "DE" -> DE
                "ES" -> ES
                "PT" -> PT
                "IN" -> IN
                else -> DEFAULT
            }
        }
    }
}
