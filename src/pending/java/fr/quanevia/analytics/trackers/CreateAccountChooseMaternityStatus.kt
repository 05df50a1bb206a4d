package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.Tracker

/**
 * Records the chosen maternity status under the "maternity status" key; this event's name differs
 * from the other maternity trackers.
 */
class CreateAccountChooseMaternityStatus(maternityStatus: String) : Tracker(
        hashMapOf("maternity status" to maternityStatus)
) {

    override fun doTrack(params: HashMap<String, Any>): Boolean {
        Analytics.mgr.amplitude.event("create account - choose maternity status", params)
        return true
    }
}
