/*
 * Sends the push notification authorization event with the given reason and status strings.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class PushAcceptanceCloseSystemModalTracker(reason: String, status: String) : Tracker("push notification authorization requested",
    hashMapOf(
        "reason" to reason,
        "status" to status
        )
    )
