/*
 * Records the create-account maternity information step, sending any non-null trying date as an
 * event property.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class CreateAccountPassMaternityInformationTracker(tryingDate: String? = null) : Tracker("create account - pass maternity information", tryingDate?.let { hashMapOf("trying date" to tryingDate) } ?: hashMapOf()) {
    init {
        tryingDate?.let {
            // It is also set as a user property, when the tracker is constructed rather than sent.
            AnalyticsInjector().value.addUserProperty("trying date", tryingDate)
        }
    }
}
