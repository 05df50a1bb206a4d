package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.Tracker

/**
 * Sends the "select live feed" event with the params passed in; always returns true.
 */
class SelectLiveFeedTracker : Tracker() {

    override fun doTrack(params: HashMap<String, Any>): Boolean {
        Analytics.mgr.amplitude.event("select live feed", params)
        return true
    }
}
