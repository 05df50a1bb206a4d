package fr.quanevia.common.model

import be.JsonName

enum class RemoteConfigLocale {
    @JsonName(value = "default") DEFAULT,
    /**
     * Both upper- and lowercase keys in remote JSON map to the same constant.
     */
    @JsonName(value = "US", alternate = ["us"]) US,
    @JsonName(value = "FR", alternate = ["fr"]) FR,
    @JsonName(value = "GB", alternate = ["gb"]) GB,
    @JsonName(value = "DE", alternate = ["de"]) DE,
    @JsonName(value = "ES", alternate = ["es"]) ES,
    @JsonName(value = "PT", alternate = ["pt"]) PT,
    @JsonName(value = "IN", alternate = ["in"]) IN;

    companion object {
        fun fromUserCountry(): RemoteConfigLocale {
            // Matching is case-sensitive here, so a lowercase code such as "fr" maps to DEFAULT.
            return when (UserAppCountry.country2) {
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
