/*
 * Builds a "create account - set maternity information" tracker whose only property is the given
 * maternity status.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class CreateAccountSetMaternityInformation(maternityStatus: String) : Tracker("create account - set maternity information",
        hashMapOf("maternity status" to maternityStatus)
)
