package fr.quanevia.utils

/** How this launch relates to the stored app version: first run, first run of a new version, or neither. */
enum class LaunchType {
    FRESH_INSTALL,
    APP_UPDATE,
    NORMAL_APP_LAUNCH,
}
