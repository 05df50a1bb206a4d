package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.Tracker

/**
 * Maps the flag to "activated" or "deactivated" under "status", so both states are reported as
 * strings.
 */
class ToggleNotificationsForFollowedMomTracker(activated: Boolean) : Tracker(
        hashMapOf("status" to (if (activated) "activated" else "deactivated"))
) {

    override fun doTrack(params: HashMap<String, Any>): Boolean {
        Analytics.mgr.amplitude.event("toggle notifications for followed mom", params)
        return true
    }
}
