package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.Tracker

/**
 * Still sends the maternity status when the step is skipped, under the shared "maternity status"
 * key.
 */
class CreateAccountSkipMaternityInformation(maternityStatus: String) : Tracker(
        hashMapOf("maternity status" to maternityStatus)
) {

    override fun doTrack(params: HashMap<String, Any>): Boolean {
        Analytics.mgr.amplitude.event("create account - skip maternity information", params)
        return true
    }
}
