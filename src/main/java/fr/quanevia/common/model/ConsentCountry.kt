package fr.quanevia.common.model

/**
 * The countries whose users are asked for their privacy consent (the GDPR area: the European
 * Union, the rest of the European Economic Area, Switzerland and the United Kingdom).
 */
private val consentCountries = setOf(
    "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV",
    "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
    "IS", "LI", "NO", "CH", "GB",
    // French overseas departments are in the Union.
    "GP", "MQ", "GF", "RE", "YT",
)

/** True when the device's country ([userAppCountry]) is one where the privacy consent is asked. */
fun isConsentCountry(): Boolean = userAppCountry in consentCountries
