/*
 * Builds a "toggle notifications for followed mom" tracker whose "status" property is "activated"
 * when the flag is true, otherwise "deactivated".
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class ToggleNotificationsForFollowedMomTracker(activated: Boolean) : Tracker("toggle notifications for followed mom",
        hashMapOf("status" to (if (activated) "activated" else "deactivated"))
)
