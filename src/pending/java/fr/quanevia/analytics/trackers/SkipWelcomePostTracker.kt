package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.Tracker

/**
 * Sends the "skip welcome post" event with the params passed in; always returns true.
 */
class SkipWelcomePostTracker : Tracker() {

    override fun doTrack(params: HashMap<String, Any>): Boolean {
        Analytics.mgr.amplitude.event("skip welcome post", params)
        return true
    }
}
