package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.Tracker

/**
 * Sends the "set home address" event; the address itself is never added here.
 */
class SetHomeAddressTracker : Tracker() {

    override fun doTrack(params: HashMap<String, Any>): Boolean {
        Analytics.mgr.amplitude.event("set home address", params)
        return true
    }
}
