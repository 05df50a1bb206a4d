package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Analytics
import fr.quanevia.analytics.Tracker

/**
 * Sends "create account - validate gdpr"; always returns true after calling Amplitude.
 */
class CreateAccountValidateGdprTracker : Tracker() {

    override fun doTrack(params: HashMap<String, Any>): Boolean {
        Analytics.mgr.amplitude.event("create account - validate gdpr", params)
        return true
    }
}
