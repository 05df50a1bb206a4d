package app.settings.model

/** A country of the settings' country list: its code, its name in the device language, and whether it is the chosen one. */
data class Country(
    val countryCode: String,
    val name: String,
    var isSelected: Boolean,
)
