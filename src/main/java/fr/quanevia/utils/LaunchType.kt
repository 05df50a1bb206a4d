package fr.quanevia.utils

/** How this launch relates to the version stored at the previous one (AppPreferences.installationStatus). */
enum class LaunchType {
    FRESH_INSTALL,
    APP_UPDATE,
    NORMAL_APP_LAUNCH
}
