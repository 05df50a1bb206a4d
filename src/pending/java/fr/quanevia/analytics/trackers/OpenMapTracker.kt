package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.Tracker

/**
 * Sends the "open map" event with the params passed in; always returns true.
 */
class OpenMapTracker : Tracker() {

    override fun doTrack(params: HashMap<String, Any>): Boolean {
        Analytics.mgr.amplitude.event("open map", params)
        return true
    }
}
