package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.Tracker

/**
 * Sends "create account - validate maternity data usage"; always returns true after calling
 * Amplitude.
 */
class CreateAccountValidateMaternityDataUsageTracker : Tracker() {

    override fun doTrack(params: HashMap<String, Any>): Boolean {
        Analytics.mgr.amplitude.event("create account - validate maternity data usage", params)
        return true
    }
}
