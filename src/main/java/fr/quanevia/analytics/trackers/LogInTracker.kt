/*
 * Reports a log-in event that carries only the authentication method, as given.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class LogInTracker(authMethod: String) : Tracker(
    "log in",
    hashMapOf<String, Any>(
        "auth method" to authMethod,
    )
)
