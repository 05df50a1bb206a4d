/*
 * Builds a "create account - skip maternity information" tracker whose only property is the given
 * maternity status.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class CreateAccountSkipMaternityInformation(maternityStatus: String) : Tracker("create account - skip maternity information",
        hashMapOf("maternity status" to maternityStatus)
)
