package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.Tracker

/**
 * Uses the same "maternity status" key as the choose and skip trackers, so their events can be
 * compared.
 */
class CreateAccountSetMaternityInformation(maternityStatus: String) : Tracker(
        hashMapOf("maternity status" to maternityStatus)
) {

    override fun doTrack(params: HashMap<String, Any>): Boolean {
        Analytics.mgr.amplitude.event("create account - set maternity information", params)
        return true
    }
}
