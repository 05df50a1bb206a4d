package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.Tracker

/**
 * Sends "create account - set firstname"; it carries only the params passed to doTrack.
 */
class CreateAccountSetFirstname : Tracker() {

    override fun doTrack(params: HashMap<String, Any>): Boolean {
        Analytics.mgr.amplitude.event("create account - set firstname", params)
        return true
    }
}
