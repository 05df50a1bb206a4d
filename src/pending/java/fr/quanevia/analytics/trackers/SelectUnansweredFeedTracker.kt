package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.Tracker

/**
 * Sends the "select unanswered feed" event with the params passed in; always returns true.
 */
class SelectUnansweredFeedTracker : Tracker() {

    override fun doTrack(params: HashMap<String, Any>): Boolean {
        Analytics.mgr.amplitude.event("select unanswered feed", params)
        return true
    }
}
