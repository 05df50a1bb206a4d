package app.settings.model

/** The theme chosen in the settings: follow the device, or always light, or always dark. */
enum class ThemeMode {
    DEVICE,
    LIGHT,
    DARK,
}
