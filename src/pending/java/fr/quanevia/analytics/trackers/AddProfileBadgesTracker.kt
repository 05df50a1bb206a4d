package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.Tracker

/**
 * Sends the "add profile badges" event; always returns true, whatever params hold.
 */
class AddProfileBadgesTracker : Tracker() {

    override fun doTrack(params: HashMap<String, Any>): Boolean {
        Analytics.mgr.amplitude.event("add profile badges", params)
        return true
    }
}
