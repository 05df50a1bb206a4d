/*
 * Builds a "create account - choose maternity status" tracker whose only property is the given
 * maternity status.
 */
package fr.quanevia.analytics.trackers

import fr.quanevia.analytics.Tracker

class CreateAccountChooseMaternityStatus(maternityStatus: String) : Tracker("create account - choose maternity status",
        hashMapOf("maternity status" to maternityStatus)
)
